/*
 * Base entity for a pool of particles drawn as textured quads. The constructor creates
 * particleCount particles through addParticle, which takes recycled particles from deadParticles
 * first and has the subclass fill them in through setParticleDefaults. On each update the subclass
 * ages and moves the particles, then countAliveParticles moves spent ones to the dead list, and
 * the system removes itself from the manager once its live list is empty. Rendering sets the blend
 * mode once, draws each particle whose energy is above zero, and then restores the GL state.
 */
package ca.nortevex.gmd.particles;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.entity.AbstractEntity;
import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.textures.Texture;
import ca.nortevex.gmd.util.Point2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lwjgl.opengl.GL11;

public abstract class ParticleSystem extends AbstractEntity {

    public static final int TYPE_EXPLOSION = 1;

    protected static int systemCounter = 0;

    protected int id;
    protected int systemType;
    protected Texture texture;
	protected int blendSourceFactor;
	protected int blendDestFactor;
    protected List<Particle> particles = new ArrayList<Particle>();
    protected List<Particle> deadParticles = new ArrayList<Particle>();
    protected int aliveCnt;

    public ParticleSystem(int particleCount, Point2 position, int blendSourceFactor, int blendDestFactor, Texture texture, int systemType) {
        super();
        // Ids come from a static counter shared by all systems, so each instance takes the next
        // number.
        id = systemCounter++;
        this.systemType = systemType;
        aliveCnt = particleCount;
        this.position = position;
        this.texture = texture;
        this.blendSourceFactor = blendSourceFactor;
        this.blendDestFactor = blendDestFactor;
        // setup runs inside this constructor, before any subclass fields are initialised, so
        // setParticleDefaults may rely only on position, the base fields and static state.
        setup();
    }

    @Override
    public Entity.EntityType getEntityType() {
        return Entity.EntityType.PARTICLE_SYSTEM;
    }

    public void setup() {
        for (int i=0; i < aliveCnt; i++) {
            addParticle();
        }
    }

    /**
     * A reused particle keeps any field that an implementation leaves unset, such as rotation,
     * from its earlier life.
     */
    protected abstract void setParticleDefaults(Particle p);

    public void addParticle() {
        Particle p;
        if (!deadParticles.isEmpty()) {
            p = deadParticles.get(0);
            deadParticles.remove(0);
        } else {
            p = new Particle();
        }
        setParticleDefaults(p);
        particles.add(p);
    }

    @Override
    public void update(EntityManager manager, int delta) {
        updateParticles(manager, delta);
        if (!countAliveParticles()) {
            manager.removeEntity(this);
        }
    }

    protected abstract void updateParticles(EntityManager manager, int delta);

    public boolean countAliveParticles() {
        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            Particle p = it.next();
            // Only negative energy counts as dead, so a particle at exactly zero stays in the list
            // for another frame but is not drawn.
            if (p.energy < 0) {
                it.remove();
                deadParticles.add(p);
            }
        }
        // Returns true while any particle remains; on the way it also moves dead particles between
        // the two lists.
        return (!particles.isEmpty());
    }

    @Override
    public void render() {
        renderParticles();
    }

    protected void renderParticles() {
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(blendSourceFactor, blendDestFactor);
        for (Particle p : particles) {
           if (p.energy > 0) {
              renderParticle(p);
           }
        }
        texture.unbind();
        Const.COLOR_DEFAULT.apply();
        GL11.glDisable(GL11.GL_BLEND);
    }

    protected void renderParticle(Particle p) {
        // Corners run from minus size to plus size, so size holds half-extents; rotation is in
        // degrees about the z axis, around the particle's own position.
        float depth = getZOrder().zDepth;
        GL11.glPushMatrix();
        GL11.glTranslatef(p.position.x, p.position.y, 0);
        GL11.glRotatef(p.rotation, 0, 0, 1);
        texture.bind();
        p.color.apply();
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2f(0,0);
        GL11.glVertex3f(-p.size.x, -p.size.y, depth);
        GL11.glTexCoord2f(1,0);
        GL11.glVertex3f(p.size.x, -p.size.y, depth);
        GL11.glTexCoord2f(1,1);
        GL11.glVertex3f(p.size.x, p.size.y, depth);
        GL11.glTexCoord2f(0,1);
        GL11.glVertex3f(-p.size.x, p.size.y, depth);
        GL11.glEnd();
        GL11.glPopMatrix();
    }

    @Override
    public void wasRemovedFromManager(EntityManager manager) {
        super.wasRemovedFromManager(manager);
        // Particles are cleared here rather than moved into deadParticles.
        particles.clear();
    }
}
