/*
 * Shape contract for collision. getType lets a caller choose which collidesWith overload to use,
 * and there is one overload for each kind of bounds.
 */
package ca.nortevex.gmd.collision;

import ca.nortevex.gmd.entity.Entity;

public interface ObjectBounds
{
  public enum BoundsType { CIRCLE, RECT, LIST }
  
  public Entity getEntity();
  public void setEntity(Entity newEntity);
  public BoundsType getType();
  public void update();
  public boolean collidesWith(ObjectBounds bounds);
  public boolean collidesWith(CircleBounds bounds);
  public boolean collidesWith(RectBounds bounds);
  public boolean collidesWith(BoundsList bounds);
}
