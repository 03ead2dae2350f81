/*
 * A white blood cell's expanding attack circle. While it grows it reports collisions, as a
 * virus-attack entity, to the cell that launched it. Colour and radius come from static tweens
 * sampled at the inherited elapsed time, so the collision radius grows with the drawn circle. When
 * the expansion time is reached, the owner is detached as a listener and the circle removes
 * itself. Adding it to a manager also spawns a white-cell attack particle burst at its position.
 */
package ca.nortevex.gmd.entity.support;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.collision.CircleBounds;
import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.entity.cells.WhiteBloodCell;
import ca.nortevex.gmd.particles.WhiteCellAttackExplosionSystem;
import ca.nortevex.gmd.tween.ColorTween;
import ca.nortevex.gmd.tween.NumericTween;
import ca.nortevex.gmd.tween.Tween;
import ca.nortevex.gmd.util.Color;
import ca.nortevex.gmd.util.Point2;

public class WhiteCellAttack extends ExpandingCircle {
    
    static final Tween<Color> COLOR_TWEEN = new ColorTween(Const.COLOR_WHITE_CELL_ATTACK_BG_INI, Const.COLOR_WHITE_CELL_ATTACK_BG_FINAL, Const.WHITE_CELL_ATTACK_EXPAND_TIME, Const.WHITE_CELL_ATTACK_STRATEGY);
    static final Tween<Float> RADIUS_TWEEN = new NumericTween(Const.WHITE_CELL_ATTACK_MIN_RADIUS, Const.WHITE_CELL_ATTACK_MAX_RADIUS, Const.WHITE_CELL_ATTACK_EXPAND_TIME, Const.WHITE_CELL_ATTACK_STRATEGY);
    
    protected WhiteBloodCell owner;
    
    public WhiteCellAttack(Point2 position, WhiteBloodCell owner) {
        super(COLOR_TWEEN, RADIUS_TWEEN, Const.WHITE_CELL_ATTACK_EXPAND_TIME);
        this.position = position;
        this.bounds = new CircleBounds(this);
        this.owner = owner;
        // The owner is registered here and removed in onExpandComplete, which keeps it subscribed
        // for the attack's lifetime.
        addListener(owner);
        dispatchesCollideEvents = true;
        
        // Starting values at time zero let the circle be drawn and collide before its first
        // update.
        fillColor = getColorTween().getValueAt(0.0f);
        float curVal = getRadiusTween().getValueAt(0.0f);
        size.x = curVal * 2.0f;
        size.y = curVal * 2.0f;
    }
    
    @Override
    public Entity.EntityType getEntityType() {
        return Entity.EntityType.VIRUS_ATTACK;
    }
    
    @Override
    protected void onExpandComplete(EntityManager manager) {
        removeListener(owner);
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
        super.wasAddedToManager(manager);
        WhiteCellAttackExplosionSystem system = new WhiteCellAttackExplosionSystem(7, 0, 15, 0, getPosition());
        manager.addEntity(system);
    }
    
}
