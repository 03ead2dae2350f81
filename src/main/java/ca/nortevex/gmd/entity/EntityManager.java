package ca.nortevex.gmd.entity;

/**
 * Defines the interface for Entity Managers.
 * 
 * An Entity Manager contains Entities and keeps track of them.
 */
public interface EntityManager {
	
    /**
     * Add an entity to manage.
     * 
     * @param entity Entity to manage
     */
    public void addEntity(Entity entity);

    /**
     * Remove an entity from the game.
     * 
     * @param entity Entity to remove
     */
    public void removeEntity(Entity entity);
    
    /**
     * Registers an object to be updated.
     * 
     * @param object The object to register
     */
    public void addUpdateObject(UpdatableObject object);

    /**
     * Deregisters an object from being updated.
     * 
     * @param object The object to deregister
     */
    public void removeUpdateObject(UpdatableObject object);
}
