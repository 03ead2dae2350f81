/*
 * Runs a cell-splitting tutorial: start recenters the leader, spawns 20 white blood cells and adds
 * two circular regions on opposite sides of the play area at y 0. On each update it counts how
 * many cells overlap each region and completes the level only when each holds exactly half. end
 * removes the cells and both regions and nulls the region fields, which lets addRegions run again
 * on the next start.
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

public class Tutorial3 extends AbstractLevel {

    public static final float REGION_SIZE = 6f;
    public static final int WHITE_CELL_CNT = 20;

    //------------------------------------
    // Member variables
    //------------------------------------

    protected SlideShow show;

    protected CircleAreaEntity region1;

    protected CircleAreaEntity region2;

    /**
     * Holds only the cells spawned here. end removes exactly these and clears the set so a restart
     * does not keep old ones.
     */
    protected Set<WhiteBloodCell> whiteCells = new HashSet<WhiteBloodCell>();

    //------------------------------------
    // Lifecycle
    //------------------------------------

    @Override
    public void init(InGameState manager) {
        super.init(manager);

        show = new SlideShow();

        TextureSlide slide = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_TUT3_DESC, false), 1000, 20000);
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

        // Add regions
        addRegions();
    }

    @Override
    public void end() {
        super.end();

        for (WhiteBloodCell w : whiteCells) {
            manager.removeEntity(w);
        }
        whiteCells.clear();

        if (region1 != null)
            manager.removeEntity(region1);
        if (region2 != null)
            manager.removeEntity(region2);
        // Cleared so that the next start adds the regions again.
        region1 = region2 = null;
    }

    private void addRegions() {
        // This guard makes the call a no-op while the regions exist, so playerDidCollide never
        // adds duplicates. Only region1 is checked because both are set and cleared together.
        if (region1 != null) return;

        // The centre x is -(half-width - 2 * 6), which is 12 units in from the left edge; region2
        // mirrors it on the right.
        region1 = new CircleAreaEntity(new Point2(-(Const.PLAY_AREA_HALF_WIDTH - 2 * REGION_SIZE), 0), new Vector2(REGION_SIZE, REGION_SIZE));
        manager.addEntity(region1);

        region2 = new CircleAreaEntity(new Point2(Const.PLAY_AREA_HALF_WIDTH - 2 * REGION_SIZE, 0), new Vector2(REGION_SIZE, REGION_SIZE));
        manager.addEntity(region2);
    }

    public void playerDidCollide() {
        addRegions();
    }

    @Override
    public String getLevelName() {
        return "Tutorial 3";
    }

    @Override
    public String getLevelSubtitle() {
        return "Cell Splitting";
    }

    @Override
    public SlideShow getSlideShow() {
        return show;
    }

    @Override
    public void update(EntityManager manager, int delta) {
        int region1Cnt = 0;
        int region2Cnt = 0;

        for (WhiteBloodCell w : whiteCells) {
            // A cell overlapping both regions is counted in both tallies.
            if (w.collidesWith(region1)) region1Cnt++;
            if (w.collidesWith(region2)) region2Cnt++;
        }

        // With 20 cells, each tally must be exactly 10. Because of integer division, an odd count
        // such as 21 would still require 10 in each.
        if (region1Cnt == WHITE_CELL_CNT/2 &&
            region2Cnt == WHITE_CELL_CNT/2) {
            this.manager.setLevelComplete();
        }
    }
}
