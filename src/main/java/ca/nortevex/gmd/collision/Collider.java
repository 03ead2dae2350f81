/*
 * Contract for one collision pass over a list of entities, with the entity manager also supplied.
 */
package ca.nortevex.gmd.collision;

import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.entity.EntityManager;

import java.util.List;

public interface Collider
{
  public void performCollisionDetection(List<Entity> entities, EntityManager mgr);
}
