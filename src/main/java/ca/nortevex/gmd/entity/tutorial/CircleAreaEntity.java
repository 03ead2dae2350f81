/*
 * Marks out a circular area that collides with other entities and dispatches collide events,
 * reporting itself as an AREA with large bounds. The circle's radius comes from
 * getCollisionRadius, and render uses the same radius to draw the outline.
 */
package ca.nortevex.gmd.entity.tutorial;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.collision.CircleBounds;
import ca.nortevex.gmd.entity.AbstractEntity;
import ca.nortevex.gmd.entity.DrawingUtils;
import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.util.List;

public class CircleAreaEntity extends AbstractEntity
{
    List<Point2> points;

    public CircleAreaEntity(Point2 spawnPoint, Vector2 spawnSize)
    {
        setPosition(spawnPoint);
        setSize(spawnSize);
        bounds = new CircleBounds(this);
        dispatchesCollideEvents = true;
    }

    public EntityType getEntityType()
    {
        return EntityType.AREA;
    }

    public boolean supportsCollision()
    {
        return true;
    }

    public boolean hasLargeBounds()
    {
        return true;
    }

    public boolean collidesWith(Entity other)
    {
        return super.collidesWith(other);
    }

    public float getCollisionRadius()
    {
        // The larger size component is the radius: a 3 by 5 size gives radius 5, so the size
        // components act as radii.
        return Math.max(size.x, size.y);
    }

    public void render()
    {
        Const.COLOR_DEFAULT.apply();
        DrawingUtils.drawCircle(position, getCollisionRadius(), getZOrder());
        Const.COLOR_DEFAULT.apply();
    }
}
