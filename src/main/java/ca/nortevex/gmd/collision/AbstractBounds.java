package ca.nortevex.gmd.collision;

import ca.nortevex.gmd.entity.Entity;

import org.lwjgl.Sys;

/**
 * Shared base that routes a collision test on the general interface to the overload for the
 * concrete type.
 */
public abstract class AbstractBounds implements ObjectBounds
{
  protected Entity entity;
  
  public AbstractBounds(Entity entity)
  {
    this.entity = entity;
  }

  public Entity getEntity() { return entity; }
  public void setEntity(Entity newEntity) { entity = newEntity; }

  @Override
  public void update() { }
  
  public boolean collidesWith(ObjectBounds bounds)
  {
    // The casts trust getType, so each class must report the tag that matches its own class.
    if (bounds.getType() == BoundsType.LIST)
    {
      return collidesWith((BoundsList)bounds);
    }
    if (bounds.getType() == BoundsType.CIRCLE)
    {
      return collidesWith((CircleBounds)bounds);
    }
    else if (bounds.getType() == BoundsType.RECT)
    {
      return collidesWith((RectBounds)bounds);
    }
    else
    {
      // Unknown types show an alert and count as no collision.
      Sys.alert("Error", "Unrecognized ObjectBounds: " + bounds);
      return false;
    }
  }
  
  public boolean collidesWith(BoundsList bounds)
  {
    // Reverses the call so that the list iterates its members against this bounds. BoundsList
    // overrides this, so a list never reverses the call back to another list.
    return bounds.collidesWith(this);
  }
}
