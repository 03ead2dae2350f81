/*
 * Circle shape that reads its centre and radius from the entity on every call, so it follows the
 * entity without any update step. A rectangle test passes the rectangle's corner and size, and
 * counts INTERSECTION or INSIDE as a hit.
 */
package ca.nortevex.gmd.collision;

import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.util.Point2;

public class CircleBounds extends AbstractBounds
{
  public CircleBounds(Entity entity)
  {
    super(entity);
  }

  @Override
  public BoundsType getType() { return BoundsType.CIRCLE; }

  public Point2 getPosition() { return entity.getPosition(); }
  public float getRadius() { return entity.getCollisionRadius(); }
  
  @Override
  public boolean collidesWith(CircleBounds bounds)
  {
    Intersection i = CollisionUtils.intersectCircleCircle(getPosition(), getRadius(), bounds.getPosition(), bounds.getRadius());
    // Any status but NONE counts, so one circle lying wholly inside the other is a hit. For
    // example, centres 1 apart with radii 5 and 2 gives INSIDE, since 1 < |5 - 2|.
    if (i.status != Intersection.Status.NONE)
    {
      return true;
    }
    return false;
  }

  @Override
  public boolean collidesWith(RectBounds bounds)
  {
    Intersection i = CollisionUtils.intersectCircleRect(getPosition(), getRadius(), bounds.getPosition(), bounds.getSize());
    if (i.status == Intersection.Status.INTERSECTION ||
        i.status == Intersection.Status.INSIDE)
    {
      return true;
    }
    return false;
  }
}
