/*
 * Implemented by objects that the entity manager updates with an elapsed delta.
 */
package ca.nortevex.gmd.entity;

public interface UpdatableObject {
	
	public void update(EntityManager manager, int delta);

}
