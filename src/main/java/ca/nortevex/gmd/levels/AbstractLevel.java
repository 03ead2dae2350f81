/*
 * Shared base for levels: init keeps the game state, start resets the shared static counters and
 * the pulse sound and then creates the player, and update reads those counters each frame to
 * declare the level won or lost. end stops the pulse and clears all entities. Subclasses call
 * super.start() before placing their own entities, because player is only set there.
 */
package ca.nortevex.gmd.levels;

import ca.nortevex.gmd.InGameState;
import ca.nortevex.gmd.SoundManager;
import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.entity.Player;
import ca.nortevex.gmd.entity.cells.RedBloodCell;
import ca.nortevex.gmd.entity.viruses.Virus;
import ca.nortevex.gmd.levels.slides.SlideShow;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.util.Collection;
import java.util.Random;

/**
 * Provides common boilerplate functionality for all levels.
 *
 */
public abstract class AbstractLevel implements Level {
    protected Player player;

    protected InGameState manager;

    /**
     * Latches once the level is reported complete or failed, so update stops checking and the
     * manager is told only once per run.
     */
    protected boolean endConditionReached = false;

    @Override
    public void init(InGameState manager) {
        this.manager = manager;
    }

    @Override
    public SlideShow getSlideShow() {
        return null;
    }

    @Override
    public void start() {
        lastCellCount = 0;
        cellsLost = 0;

        // These counters are static and shared by every level, so zeroing them here keeps a
        // previous run's counts from deciding this run's outcome.
        Virus.virusCount = 0;
        RedBloodCell.cellCount = 0;
        RedBloodCell.infectionCount = 0;
        SoundManager.get().startPulse();

        createPlayer();

        endConditionReached = false;
    }

    protected void createPlayer() {
        player = new Player(manager);
        manager.addUpdateObject(player);
    }

    @Override
    public void end() {
        endConditionReached = false;
        SoundManager.get().stopPulse();
        SoundManager.get().resetPulse();
        manager.clearEntities();
    }

    private int lastCellCount = 0;
    private int cellsLost = 0;

    @Override
    public void update(EntityManager manager, int delta) {
        if (endConditionReached) return;

        // Any change in the red cell count, up or down, raises the pulse once for each frame in
        // which the count differs from the last one seen.
        if (RedBloodCell.cellCount != lastCellCount) {
            SoundManager.get().startPulse();
            SoundManager.get().increasePulse();
            cellsLost %= 1;
            lastCellCount = RedBloodCell.cellCount;
        }

        // The parameter named manager shadows the field, so the InGameState is reached through
        // this.manager. Winning is checked first: with no viruses and no infected cells the level
        // completes even if no red cells remain.
        if (Virus.virusCount == 0 && RedBloodCell.infectionCount == 0) {
            this.manager.setLevelComplete();
            endConditionReached = true;
        } else if (RedBloodCell.cellCount == 0) {
            this.manager.setLevelFailed();
            endConditionReached = true;
        }
    }

    /**
     * Positions a collection of entities randomly in a rectangular region.
     *
     * @param entities The entities to place.
     * @param p The region's bottom-left coordinates.
     * @param s The dimensions of the region.
     */
    protected void positionEntitiesInRegion(Collection<Entity> entities, Point2 p, Vector2 s) {
        // Each entity is placed at p plus a random offset in [0, s.x) by [0, s.y); for example, p
        // (-5,-5) with s (10,10) gives x and y in [-5, 5).
        Random r = new Random();
        for (Entity e : entities) {
            float w = r.nextFloat()*s.x;
            float h = r.nextFloat()*s.y;
            e.setPosition(p.add(w, h));
        }
    }
}
