/*
 * Runs a cell-control tutorial: start recenters the leader, spawns 20 white blood cells into the
 * entity manager and places one circular target region at the origin. update completes the level
 * once every white cell overlaps that region. end removes the cells and the region and empties the
 * set, so a restart spawns a fresh 20 rather than adding to the old ones. playerDidCollide
 * replaces the region with a new one of the same place and size.
 */
package ca.nortevex.gmd.levels.tutorial;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.InGameState;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.entity.cells.WhiteBloodCell;
import ca.nortevex.gmd.entity.tutorial.CircleAreaEntity;
import ca.nortevex.gmd.levels.AbstractLevel;
import ca.nortevex.gmd.levels.slides.SlideShow;
import ca.nortevex.gmd.levels.slides.TextureSlide;
import ca.nortevex.gmd.textures.TextureLoader;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.util.HashSet;
import java.util.Set;

public class Tutorial2 extends AbstractLevel {

    public static final float REGION_SIZE = 8f;
    public static final int WHITE_CELL_CNT = 20;

    //------------------------------------
    // Member variables
    //------------------------------------

    protected SlideShow show;

    protected CircleAreaEntity currentRegion;

    /**
     * Tracks only the cells this level spawned, so update can test them and end can remove exactly
     * those.
     */
    protected Set<WhiteBloodCell> whiteCells = new HashSet<WhiteBloodCell>();

    //------------------------------------
    // Lifecycle
    //------------------------------------

    @Override
    public void init(InGameState manager) {
        super.init(manager);

        show = new SlideShow();

        TextureSlide slide = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_TUT2_DESC, false), 1000, 20000);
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

        for (int i=0; i<WHITE_CELL_CNT; i++) {
            WhiteBloodCell w = new WhiteBloodCell();
            manager.addEntity(w);
            whiteCells.add(w);
        }

        // Show the target region
        showNextMoveRegion();
    }

    @Override
    public void end() {
        super.end();

        for (WhiteBloodCell w : whiteCells) {
            manager.removeEntity(w);
        }
        whiteCells.clear();

        if (currentRegion != null)
            manager.removeEntity(currentRegion);
    }

    private void showNextMoveRegion() {
        // Remove the current region
        if (currentRegion != null) {
            // Removing first keeps just one target region in the manager at a time.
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
        return "Tutorial 2";
    }

    @Override
    public String getLevelSubtitle() {
        return "Cell Control";
    }

    @Override
    public SlideShow getSlideShow() {
        return show;
    }

    @Override
    public void update(EntityManager manager, int delta) {
        for (WhiteBloodCell w : whiteCells) {
            // One cell outside the region ends the check for this update. With an empty set the
            // loop is skipped and the level completes at once.
            if (!w.collidesWith(currentRegion)) {
                return;
            }
        }

        // this.manager is the level's field, not the EntityManager parameter that shadows it.
        this.manager.setLevelComplete();
    }
}
