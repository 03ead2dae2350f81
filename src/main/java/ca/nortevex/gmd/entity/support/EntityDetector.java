package ca.nortevex.gmd.entity.support;

import ca.nortevex.gmd.collision.CircleBounds;
import ca.nortevex.gmd.entity.AbstractEntity;
import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.util.Vector2;

import java.util.Set;

/**
 * Simple entity that attaches to another entity and detects entities within its radius, making
 * no attempt to edge test or refine its detection list.
 */
public class EntityDetector extends AbstractEntity {
    
    protected DetectionListener owner;
    protected Set<Entity.EntityType> detectableEntities;
    protected float collisionRadius;
    
    /**
     * Creates a new detector
     * 
     * @param owner this detector's owner, the listener which attached this extension
     * @param collisionRadius the distance at which we want to detect other entities
     * @param detectableEntities the entity types that are detectable
     */
    public EntityDetector(DetectionListener owner, float collisionRadius, Set<Entity.EntityType> detectableEntities) {
        // The owner supplies the position on every update, so the detector follows it.
        this.owner = owner;
        this.collisionRadius = collisionRadius;
        this.detectableEntities = detectableEntities;
        // The detector collides through circular bounds of collisionRadius; it is never drawn.
        this.bounds = new CircleBounds(this);
    }

    @Override
    public Entity.EntityType getEntityType() {
        return Entity.EntityType.SUPPORT;
    }

    @Override
    public void update(EntityManager manager, int delta) {
        // A clone, so the detector never holds the owner's own Point2.
        position = owner.getPosition().clone();
    }
    
    @Override
    public boolean supportsCollision() {
        return true;
    }

    @Override
    public boolean hasLargeBounds() {
        return true;
    }

    @Override
    public float getCollisionRadius() {
        return collisionRadius;
    }
    
    @Override
    public Vector2 getSize() {
        float r = getCollisionRadius();
        // The size is derived from the radius: a radius of 5 gives 10x10.
        return new Vector2(r*2, r*2);
    }
    
    @Override
    public void onCollide(EntityManager manager, Entity other) {
        // Collisions with types outside detectableEntities are dropped, so the owner only hears
        // about the types it asked for.
        if (!isEntityDetectable(other))
            return;
        owner.entityWasDetected(manager, other);
    }
    
    protected boolean isEntityDetectable(Entity other) {
        // Linear scan; an empty set means nothing is ever detected.
        for (Entity.EntityType detectable : detectableEntities) {
            if (detectable.equals(other.getEntityType())) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public Entity.ZOrder getZOrder() {
        return Entity.ZOrder.BOTTOM;
    }
    
    @Override
    public void render() {}
}
