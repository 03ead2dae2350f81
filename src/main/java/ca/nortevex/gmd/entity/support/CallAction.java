/*
 * Shows a circle at a given point that grows and changes colour while it reports collisions, and
 * spawns a white-cell attack particle burst when it is added to a manager. Radius and colour come
 * from static tweens sampled at the inherited elapsed time, so the collision radius matches the
 * drawn circle. Once the inherited update finds the expansion time reached, the circle detaches
 * the listener returned by Player.get() and removes itself.
 */
package ca.nortevex.gmd.entity.support;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.collision.CircleBounds;
import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.entity.Player;
import ca.nortevex.gmd.particles.WhiteCellAttackExplosionSystem;
import ca.nortevex.gmd.tween.ColorTween;
import ca.nortevex.gmd.tween.NumericTween;
import ca.nortevex.gmd.tween.Tween;
import ca.nortevex.gmd.util.Color;
import ca.nortevex.gmd.util.Point2;

public class CallAction extends ExpandingCircle {
    
    static final Tween<Color> COLOR_TWEEN = new ColorTween(Const.COLOR_CALL_ACTION_BG_INI, Const.COLOR_CALL_ACTION_BG_FINAL, Const.CALL_ACTION_EXPAND_TIME, Const.CALL_ACTION_EXPAND_STRATEGY);
    static final Tween<Float> RADIUS_TWEEN = new NumericTween(Const.CALL_ACTION_MIN_RADIUS, Const.CALL_ACTION_MAX_RADIUS, Const.CALL_ACTION_EXPAND_TIME, Const.CALL_ACTION_EXPAND_STRATEGY);
    
    public CallAction(Point2 position) {
        super(COLOR_TWEEN, RADIUS_TWEEN, Const.CALL_ACTION_EXPAND_TIME);
        this.position = position;
        this.bounds = new CircleBounds(this);
        dispatchesCollideEvents = true;
        
        // Seeds the colour and size at time zero so that a render or collision check before the
        // first update sees the starting circle.
        fillColor = getColorTween().getValueAt(0.0f);
        float curVal = getRadiusTween().getValueAt(0.0f);
        size.x = curVal * 2.0f;
        size.y = curVal * 2.0f;
    }
    
    @Override
    protected void onExpandComplete(EntityManager manager) {
        removeListener(Player.get());
        manager.removeEntity(this);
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
        return getRadiusTween().getValueAt(elapsedTime);
    }
    
    @Override
    public Entity.ZOrder getZOrder() {
        return Entity.ZOrder.TOP;
    }
    
    
    @Override
    public void wasAddedToManager(EntityManager manager) {
        // Calls the base method first so the inherited behaviour runs before the particle system
        // is added at this circle's position.
        super.wasAddedToManager(manager);
        WhiteCellAttackExplosionSystem system = new WhiteCellAttackExplosionSystem(7, 0, 15, 0, getPosition());
        manager.addEntity(system);
    }
    
}
