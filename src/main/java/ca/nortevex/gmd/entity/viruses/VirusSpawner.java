/*
 * Spawns a virus at its own position each time a random countdown expires. A VirusCreator supplies
 * the virus, so the caller decides its concrete type. The constructor arms the countdown, update
 * subtracts each delta, and expiry rearms it and adds one virus.
 */
package ca.nortevex.gmd.entity.viruses;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.entity.AbstractEntity;
import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.entity.EntityManager;

import java.util.Random;

public class VirusSpawner extends AbstractEntity
{
    protected int virusSpawnCountdown;
    protected VirusCreator virusCreator;

    public VirusSpawner(VirusCreator creator)
    {
        virusCreator = creator;
        resetVirusSpawnCountdown();
    }

    public EntityType getEntityType()
    {
        return EntityType.VIRUS_SPAWNER;
    }

    protected void resetVirusSpawnCountdown() {
        Random r = new Random();
        // Picks an int in [MIN, MAX); Random.nextInt throws if MAX is not greater than MIN.
        virusSpawnCountdown = r.nextInt(Const.VIRUS_SPAWN_MAX_INTERVAL - Const.VIRUS_SPAWN_MIN_INTERVAL) + Const.VIRUS_SPAWN_MIN_INTERVAL;
    }

    public void update(EntityManager entityManager, int delta) {
        super.update(entityManager, delta);
        // The constructor arms the countdown, and each spawn rearms it.
        if (virusSpawnCountdown > 0) {
            virusSpawnCountdown -= delta;
            // Overshoot is discarded: a countdown of 10 with delta 16 ends at -6 and the next
            // countdown starts whole, so at most one virus spawns per update.
            if (virusSpawnCountdown <= 0) {
                resetVirusSpawnCountdown();
                spawnVirus(entityManager);
            }
        }
    }

    protected void spawnVirus(EntityManager entityManager)
    {
        Virus v = virusCreator.createVirus();
        v.setPosition(getPosition());

        entityManager.addEntity(v);
    }

    public void render() {}

    public interface VirusCreator
    {
        Virus createVirus();
    }
}
