/*
 * Emits glowing particles from a point over a set time instead of in one burst. The base
 * constructor adds the initial batch. Each update then counts down to the next batch of
 * particlesPerEmit, stops emitting once duration has passed, and hands aging and the removal check
 * to the base update. Particles move outward at a fixed speed, slow down and fade along a colour
 * tween, without spinning.
 */
package ca.nortevex.gmd.particles;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.textures.TextureLoader;
import ca.nortevex.gmd.tween.ColorTween;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import org.lwjgl.opengl.GL11;

public class WhiteCellAttackExplosionSystem extends ParticleSystem {
    private static final ColorTween COLOR_TWEEN = new ColorTween(Const.COLOR_WHITE_CELL_ATTACK_INI, Const.COLOR_WHITE_CELL_ATTACK_FINAL, Const.WHITE_CELL_ATTACK_LIFE);
    private int duration;
    private int elapsedTime = 0;
    private int particlesPerEmit;
    private int msPerParticle;
    private int msUntilAdd;
    private boolean isEmitting = true;

    public WhiteCellAttackExplosionSystem(int initialParticleCount, int rate, int particlesPerEmit, float duration, Point2 position) {
        super(initialParticleCount,
              position,
              GL11.GL_SRC_ALPHA, GL11.GL_ONE,
              TextureLoader.get().getTexture(Const.IMG_GLOW, true),
              TYPE_EXPLOSION);
        // A zero rate or duration turns emission off; the timing fields then stay zero and only
        // the initial particles appear.
        isEmitting = (!(rate == 0 || duration == 0));
        if (isEmitting) {
            this.particlesPerEmit = particlesPerEmit;
            // Duration arrives in seconds; for example, 1.5 becomes 1500 ms.
            this.duration = (int)(duration*1000);
            // Interval between batches in ms. Rate 30 with 3 per emit gives 10 batches a second,
            // so 100 ms; rate 7 with 2 per emit gives 1000/3.5 = 285.7, rounded up to 286.
            msPerParticle = (int)Math.ceil(1000/((float)rate/particlesPerEmit));
            msUntilAdd = msPerParticle;
        }
    }

    @Override
    protected void setParticleDefaults(Particle p) {
        p.position = position.clone();
        p.size = new Vector2((float)Math.random() * 0.3f + 0.2f, (float)Math.random() * 0.3f + 0.2f);
        p.energy = Const.WHITE_CELL_ATTACK_LIFE;

        double angle = Math.toRadians(Math.random() * 360);
        float x = (float)Math.cos(angle) * Const.WHITE_CELL_ATTACK_INITIAL_SPEED;
        float y = (float)Math.sin(angle) * Const.WHITE_CELL_ATTACK_INITIAL_SPEED;
        p.velocity = new Vector2(x, y);

        p.color = COLOR_TWEEN.getValueAt(0);
    }

    @Override
    public void update(EntityManager manager, int delta) {
        if (isEmitting) {
            msUntilAdd -= delta;
            // At most one batch is added per update, even when delta spans several intervals.
            if (msUntilAdd <= 0) {
                for (int i=0; i < particlesPerEmit; i++) {
                   addParticle();
                }
                // Adding the interval instead of resetting keeps the overshoot: with a 100 ms
                // interval, 100 - 130 = -30 becomes 70.
                msUntilAdd += msPerParticle;
            }
            elapsedTime += delta;
            // The comparison is strictly greater, so emission continues through an update that
            // lands exactly on duration.
            if (elapsedTime > duration) {
                isEmitting = false;
            }
        }
        // Runs after emitting, so new particles are aged and counted this frame. An empty list
        // removes the system only once it has stopped emitting.
        if (isEmitting && particles.isEmpty()) {
            return;
        }
        super.update(manager, delta);
    }

    @Override
    protected void updateParticles(EntityManager manager, int delta) {
        for (Particle p : particles) {
            p.energy -= delta;
            if (p.energy < 0) {
                continue;
            }
            updateParticle(p, delta);
        }
    }

    private void updateParticle(Particle p, int delta) {
        // This decay factor is applied once per update call, regardless of delta.
        p.velocity.multiplyThis(0.9910f);
        p.lastPosition = p.position.clone();
        p.position.x = p.position.x + (p.velocity.x*delta)/1000.0f;
        p.position.y = p.position.y + (p.velocity.y*delta)/1000.0f;
        p.color = COLOR_TWEEN.getValueAt(Const.WHITE_CELL_ATTACK_LIFE - p.energy);
    }
}
