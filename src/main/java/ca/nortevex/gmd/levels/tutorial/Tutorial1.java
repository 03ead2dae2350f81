/*
 * Runs a movement tutorial in which a circular target region appears, and each time the player's
 * leader cell touches it, the region is replaced at the next position in a fixed sequence. init
 * builds the instruction slide, and start recenters the leader and places the first region. The
 * collision listener then drives every later step through playerDidCollide and showNextMoveRegion.
 * regionCounter picks each position and, once it passes 5, update marks the level complete.
 */
package ca.nortevex.gmd.levels.tutorial;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.InGameState;
import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.entity.tutorial.CircleAreaEntity;
import ca.nortevex.gmd.levels.AbstractLevel;
import ca.nortevex.gmd.levels.slides.SlideShow;
import ca.nortevex.gmd.levels.slides.TextureSlide;
import ca.nortevex.gmd.textures.TextureLoader;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.awt.event.ActionEvent;

public class Tutorial1 extends AbstractLevel {

    public static final float REGION_SIZE = 4f;

    //------------------------------------
    // Inner: Collision Listener
    //------------------------------------

    private Entity.EntityListener regionCollideListener = new Entity.EntityListener() {

        @Override
        public void actionPerformed(Entity.EntityEvent event) {
            if (event.getID() == Entity.EntityEvent.COLLISION_OCCURRED) {
                if (((Entity.CollideEvent) event).getOther() == player.getLeaderCell())
                    playerDidCollide();
            }
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Routes generic ActionEvent dispatch into the typed overload above; the cast assumes
            // only entity events arrive here.
            actionPerformed((Entity.EntityEvent) e);
        }
    };

    //------------------------------------
    // Member variables
    //------------------------------------

    protected SlideShow show;

    protected CircleAreaEntity currentRegion;

    /**
     * Number of regions created so far. getRegionPosition reads it before the increment, so a
     * value of 0 yields the first position.
     */
    protected int regionCounter = 0;

    //------------------------------------
    // Lifecycle
    //------------------------------------

    @Override
    public void init(InGameState manager) {
        super.init(manager);

        show = new SlideShow();

        TextureSlide slide = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_TUT1_DESC, false), 1000, 20000);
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

        // Show the first region
        showNextMoveRegion();
    }

    @Override
    public void end() {
        super.end();

        if (currentRegion != null)
            manager.removeEntity(currentRegion);
        // Reset so the next start begins again at the first position.
        regionCounter = 0;
    }

    private void showNextMoveRegion() {
        // Remove the current region
        if (currentRegion != null) {
            // Detaching the listener first keeps the old region from calling back into this level
            // once it leaves the manager.
            currentRegion.removeListener(regionCollideListener);
            manager.removeEntity(currentRegion);
        }

        // Create a new collision region
        currentRegion = new CircleAreaEntity(getRegionPosition(), new Vector2(REGION_SIZE, REGION_SIZE));
        currentRegion.addListener(regionCollideListener);
        manager.addEntity(currentRegion);
        regionCounter++;
    }

    /**
     * Trace: start uses 0 (right side, y 0). Later touches give 1 (left side), 2 (left side with a
     * negative half-height offset), 3 (right side with a positive one) and 4 (the origin), and
     * then 5 falls to the default again. Each edge point sits 2 * REGION_SIZE = 8 units in from
     * the half-width or half-height.
     */
    private Point2 getRegionPosition() {
        switch (regionCounter) {
            case 1:
                return new Point2(-(Const.PLAY_AREA_HALF_WIDTH - 2 * REGION_SIZE), 0);
            case 2:
                return new Point2(-(Const.PLAY_AREA_HALF_WIDTH - 2 * REGION_SIZE), -(Const.PLAY_AREA_HALF_HEIGHT - 2 * REGION_SIZE));
            case 3:
                return new Point2(Const.PLAY_AREA_HALF_WIDTH - 2 * REGION_SIZE, Const.PLAY_AREA_HALF_HEIGHT - 2 * REGION_SIZE);
            case 4:
                return new Point2(0, 0);
            case 0:
            default:
                return new Point2(Const.PLAY_AREA_HALF_WIDTH - 2 * REGION_SIZE, 0);
        }
    }

    public void playerDidCollide() {
        showNextMoveRegion();
    }

    @Override
    public String getLevelName() {
        return "Tutorial 1";
    }

    @Override
    public String getLevelSubtitle() {
        return "Movement";
    }

    @Override
    public SlideShow getSlideShow() {
        return show;
    }

    @Override
    public void update(EntityManager manager, int delta) {
        // After the fifth touch, on the origin region, the counter reaches 6 and this passes.
        // this.manager is needed because the parameter shadows the field.
        if (regionCounter > 5) {
            this.manager.setLevelComplete();
        }
    }
}
