/*
 * Fires a one-time burst of glowing particles from a point. Each particle starts at the system's
 * position with a random size and a random direction at a fixed speed, then slows, spins and fades
 * along a colour tween until its energy runs out. The base class creates all particles up front,
 * calls updateParticles each frame, and removes the system once no particles remain.
 */
package ca.nortevex.gmd.particles;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.textures.TextureLoader;
import ca.nortevex.gmd.tween.ColorTween;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import org.lwjgl.opengl.GL11;

public class InfectionExplosionSystem extends ParticleSystem {
    /**
     * The tween lasts as long as the energy each particle starts with, so the colour reaches its
     * final value just as the particle dies.
     */
    private static final ColorTween COLOR_TWEEN = new ColorTween(Const.COLOR_RED_CELL_GIB_INI, Const.COLOR_RED_CELL_GIB_FINAL, Const.RED_CELL_GIB_LIFE);

    public InfectionExplosionSystem(int particleCount, Point2 position) {
        // Additive blending (source alpha, one) makes overlapping glows brighten each other.
        super(particleCount, position,
              GL11.GL_SRC_ALPHA, GL11.GL_ONE,
              TextureLoader.get().getTexture(Const.IMG_GLOW, true),
              TYPE_EXPLOSION);
    }

    @Override
    protected void setParticleDefaults(Particle p) {
        p.position = position.clone();
        // Each axis is a half-extent between 0.2 and 0.5, because the quad is drawn from minus
        // size to plus size.
        p.size = new Vector2((float)Math.random() * 0.3f + 0.2f, (float)Math.random() * 0.3f + 0.2f);
        p.energy = Const.RED_CELL_GIB_LIFE;

        double angle = Math.toRadians(Math.random() * 360);
        float x = (float)Math.cos(angle) * Const.RED_CELL_GIB_INITIAL_SPEED;
        float y = (float)Math.sin(angle) * Const.RED_CELL_GIB_INITIAL_SPEED;
        p.velocity = new Vector2(x, y);

        p.color = COLOR_TWEEN.getValueAt(0);
    }

    @Override
    protected void updateParticles(EntityManager manager, int delta) {
        for (Particle p : particles) {
            p.energy -= delta;
            // A particle whose energy falls below zero is left untouched here; after this loop,
            // the base class's countAliveParticles moves it to the dead list.
            if (p.energy < 0) {
                continue;
            }
            updateParticle(p, delta);
        }
    }

    private void updateParticle(Particle p, int delta) {
        // Decay is applied once per update call, whatever delta is, while the position step scales
        // by delta/1000, so velocity is in units per second.
        p.velocity.multiplyThis(Const.RED_CELL_VELOCITY_DECAY);
        p.lastPosition = p.position.clone();
        p.position.x = p.position.x + (p.velocity.x*delta)/1000.0f;
        p.position.y = p.position.y + (p.velocity.y*delta)/1000.0f;
        p.rotation -= 3.0f;
        // Life minus energy is the elapsed ms, e.g. energy 500 gives a tween position of 1500.
        p.color = COLOR_TWEEN.getValueAt(Const.RED_CELL_GIB_LIFE - p.energy);
    }
}
