/*
 * Groups several bounds under one entity and treats them as a single shape. A test against a
 * circle, rectangle or another list checks the members in insertion order and succeeds at the
 * first member that collides. A list with no members never collides. Members may repeat, and each
 * one keeps its own entity.
 */
package ca.nortevex.gmd.collision;

import ca.nortevex.gmd.entity.Entity;

import java.util.Vector;

public class BoundsList extends AbstractBounds
{
  protected Vector<ObjectBounds> bounds = new Vector<ObjectBounds>();
  
  public BoundsList(Entity entity, ObjectBounds... bounds)
  {
    super(entity);
    for (ObjectBounds b : bounds)
    {
      this.bounds.add(b);
    }
  }

  @Override
  public BoundsType getType() { return BoundsType.LIST; }
  
  public void addBounds(ObjectBounds bounds)
  {
    this.bounds.add(bounds);
  }
  
  /**
   * Removes only the first equal member, and returns false when the bounds is not in the list.
   */
  public boolean removeBounds(ObjectBounds bounds)
  {
    return this.bounds.remove(bounds);
  }
  
  @Override
  public boolean collidesWith(CircleBounds bounds)
  {
    for (ObjectBounds b : this.bounds)
    {
      if (b.collidesWith(bounds))
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean collidesWith(RectBounds bounds)
  {
    for (ObjectBounds b : this.bounds)
    {
      if (b.collidesWith(bounds))
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean collidesWith(BoundsList bounds)
  {
    // Each member is tested against the other list, which then iterates its own members, so two
    // lists never hand the call back and forth.
    for (ObjectBounds b : this.bounds)
    {
      if (b.collidesWith(bounds))
      {
        return true;
      }
    }
    return false;
  }
}
