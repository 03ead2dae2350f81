/*
 * Runs a red-cell flinging tutorial: start recenters the leader, spawns 10 red blood cells and
 * places one circular region of size 8 at the origin. update completes the level once every red
 * cell overlaps that region. end removes the cells and the region and empties the set so a restart
 * does not accumulate cells.
 */
package ca.nortevex.gmd.levels.tutorial;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.InGameState;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.entity.cells.RedBloodCell;
import ca.nortevex.gmd.entity.tutorial.CircleAreaEntity;
import ca.nortevex.gmd.levels.AbstractLevel;
import ca.nortevex.gmd.levels.slides.SlideShow;
import ca.nortevex.gmd.levels.slides.TextureSlide;
import ca.nortevex.gmd.textures.TextureLoader;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.util.HashSet;
import java.util.Set;

public class Tutorial4 extends AbstractLevel {

    public static final float REGION_SIZE = 8f;
    public static final int RED_CELL_CNT = 10;

    //------------------------------------
    // Member variables
    //------------------------------------

    protected SlideShow show;

    protected CircleAreaEntity currentRegion;

    /**
     * Holds only the cells spawned here; update and end iterate this set, not the whole entity
     * manager.
     */
    protected Set<RedBloodCell> redCells = new HashSet<RedBloodCell>();

    //------------------------------------
    // Lifecycle
    //------------------------------------

    @Override
    public void init(InGameState manager) {
        super.init(manager);

        show = new SlideShow();

        TextureSlide slide = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_TUT4_DESC, false), 1000, 20000);
        slide.fadeInTime = 400;
        slide.fadeOutTime = 400;
        slide.screenWidth = 600;
        slide.screenHeight = 450;
        show.add(slide);
    }

    @Override
    public void start() {
        super.start();

        // Reset leader position
        player.setLeaderPosition(new Point2());

        for (int i=0; i<RED_CELL_CNT; i++) {
            RedBloodCell r = new RedBloodCell();
            manager.addEntity(r);
            redCells.add(r);
        }

        // Show the target region
        showNextMoveRegion();
    }

    @Override
    public void end() {
        super.end();

        for (RedBloodCell r : redCells) {
            manager.removeEntity(r);
        }
        redCells.clear();

        if (currentRegion != null)
            manager.removeEntity(currentRegion);
    }

    private void showNextMoveRegion() {
        // Remove the current region
        if (currentRegion != null) {
            manager.removeEntity(currentRegion);
        }

        // Create a new collision region
        currentRegion = new CircleAreaEntity(new Point2(0, 0), new Vector2(REGION_SIZE, REGION_SIZE));
        manager.addEntity(currentRegion);
    }

    public void playerDidCollide() {
        showNextMoveRegion();
    }

    @Override
    public String getLevelName() {
        return "Tutorial 4";
    }

    @Override
    public String getLevelSubtitle() {
        return "Red Cell Flinging";
    }

    @Override
    public SlideShow getSlideShow() {
        return show;
    }

    @Override
    public void update(EntityManager manager, int delta) {
        for (RedBloodCell r : redCells) {
            // Returns at the first red cell outside the region, so completion needs all 10 inside
            // during the same update. An empty set completes at once.
            if (!r.collidesWith(currentRegion)) {
                return;
            }
        }

        // this.manager refers to the level's field, because the EntityManager parameter shadows
        // that name.
        this.manager.setLevelComplete();
    }
}
