package ca.nortevex.gmd.entity.support;

import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.util.Point2;

/**
 * AI classes should implement this interface if they have an EntityDetector attached.
 */
public interface DetectionListener {
    
    /** 
     * To save allocating a Point2 to set the detector position on every frame, we call back 
     * when we need to know the listener's position.
     * @return the current position of this host listener
     */
    Point2 getPosition();
    
    /**
     * Callback method to notify of a new detectable entity
     * @param manager the EntityManager which manages the entities currently in this scene
     * @param other that entity which has been detected
     */
    void entityWasDetected(EntityManager manager, Entity other);

}
