/*
 * Draws a growing red glow where a red cell explodes, blended additively beneath other entities.
 * When it joins a manager it adds an infection particle system at the same spot. Its colour and
 * radius follow static tweens that share one duration with the expansion, and it removes itself
 * once that duration has passed.
 */
package ca.nortevex.gmd.entity.support;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.particles.InfectionExplosionSystem;
import ca.nortevex.gmd.tween.ColorTween;
import ca.nortevex.gmd.tween.NumericTween;
import ca.nortevex.gmd.tween.Tween;
import ca.nortevex.gmd.util.Color;

import org.lwjgl.opengl.GL11;

/**
 * Visual support entity that is displayed for each red cell when it explodes.
 */
public class RedCellExplosion extends ExpandingCircle {
    
    protected static final Tween<Color> COLOR_TWEEN = new ColorTween(
            Const.COLOR_RED_GLOW_INFECTED_EXPLODED_INI, 
            Const.COLOR_RED_GLOW_INFECTED_EXPLODED_FINAL, 
            Const.RED_CELL_EXPLOSION_INTERVAL, Const.RED_CELL_EXPLODE_STRATEGY);
    
    protected static final Tween<Float> RADIUS_TWEEN = new NumericTween(
            Const.RED_CELL_EXPLODE_MIN_RADIUS, 
            Const.RED_CELL_EXPLODE_MAX_RADIUS, 
            Const.RED_CELL_EXPLOSION_INTERVAL, Const.RED_CELL_EXPLODE_STRATEGY);

    public RedCellExplosion() {
        super(COLOR_TWEEN, RADIUS_TWEEN, Const.RED_CELL_EXPLOSION_INTERVAL);
    }
    
    @Override
    protected void onExpandComplete(EntityManager manager) {
        manager.removeEntity(this);
    }
    
    @Override
    public Entity.ZOrder getZOrder() {
        return Entity.ZOrder.BOTTOMMOST;
    }
    
    @Override
    protected void applyBlendFunction() {
        // The source is added to the destination without scaling the destination down, so
        // overlapping explosions brighten instead of covering each other.
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
    }
    
    @Override
    public void wasAddedToManager(EntityManager manager) {
        // Reads the position at the moment the entity is added, so the position must be set before
        // the entity is added to the manager.
        InfectionExplosionSystem system = new InfectionExplosionSystem(7, getPosition().clone());
        manager.addEntity(system);
    }
}
