/*
 * Axis-aligned rectangle centred on its entity's position and sized by the entity's size, both
 * read on every call. A circle test counts INTERSECTION or INSIDE as a hit. A rectangle test uses
 * intersectRectRect, where rectangles that only share an edge do not collide.
 */
package ca.nortevex.gmd.collision;

import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

public class RectBounds extends AbstractBounds
{
  public RectBounds(Entity entity)
  {
    super(entity);
  }

  // The entity position is the centre, so step back by half the size to get the corner
  public Point2 getPosition() { return entity.getPosition().subtract(getSize().divide(2.0f)).toPoint(); }
  public Vector2 getSize() { return entity.getSize(); }

  @Override
  public BoundsType getType() { return BoundsType.RECT; }

  @Override
  public boolean collidesWith(CircleBounds bounds)
  {
    Intersection i = CollisionUtils.intersectCircleRect(bounds.getPosition(), bounds.getRadius(), getPosition(), getSize());
    if (i.status == Intersection.Status.INTERSECTION ||
        i.status == Intersection.Status.INSIDE)
    {
      return true;
    }
    return false;
  }

  @Override
  public boolean collidesWith(RectBounds bounds)
  {
    // For example, corner (0,0) with size (2,2) against corner (2,0) gives maxX1 = 2 <= minX2 = 2,
    // so the result is NONE.
    Intersection i = CollisionUtils.intersectRectRect(getPosition(), getSize(), bounds.getPosition(), bounds.getSize());
    if (i.status == Intersection.Status.INTERSECTION)
    {
      return true;
    }
    return false;
  }
}
