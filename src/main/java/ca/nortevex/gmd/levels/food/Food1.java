/*
 * Sets up the food level. init builds an opening slideshow of five food images, some with detail
 * overlays, and ends it with a zoom into the body. start places ten white cells in two clusters,
 * thirty red cells around the origin and two viruses, one on each side, aimed at the centre.
 * Textures are requested in a static block, and start relies on the base class having created the
 * player first.
 */
package ca.nortevex.gmd.levels.food;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.InGameState;
import ca.nortevex.gmd.entity.BioEntity;
import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.entity.cells.RedBloodCell;
import ca.nortevex.gmd.entity.cells.WhiteBloodCell;
import ca.nortevex.gmd.entity.viruses.Virus;
import ca.nortevex.gmd.levels.AbstractLevel;
import ca.nortevex.gmd.levels.slides.ScaleSlide;
import ca.nortevex.gmd.levels.slides.SlideShow;
import ca.nortevex.gmd.levels.slides.TextureSlide;
import ca.nortevex.gmd.textures.TextureLoader;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Food1 extends AbstractLevel {
    protected static final int WHITE_CELL_COUNT = 10;
    protected static final int RED_CELL_COUNT = 30;
    protected static final int VIRUS_COUNT = 10;

    static {
        // Every texture the slideshow uses is looked up once when the class initializes, and the
        // results are discarded; init later asks for the same constants again.
        TextureLoader.get().getTexture(Const.IMG_FOOD1, false);
        TextureLoader.get().getTexture(Const.IMG_FOOD1_D1, false);
        TextureLoader.get().getTexture(Const.IMG_FOOD2, false);
        TextureLoader.get().getTexture(Const.IMG_FOOD2_D1, false);
        TextureLoader.get().getTexture(Const.IMG_FOOD3, false);
        TextureLoader.get().getTexture(Const.IMG_FOOD4, false);
        TextureLoader.get().getTexture(Const.IMG_FOOD5, false);
        TextureLoader.get().getTexture(Const.IMG_FOOD5_D1, false);

        TextureLoader.get().getTexture(Const.IMG_ENTER_BODY, false);
    }

    protected SlideShow show;

    @Override
    public void init(InGameState manager) {
        super.init(manager);

        show = new SlideShow();

        // Main slides use fades of 400 and detail slides fades of 300. Each later main slide
        // passes the previous main slide's duration as its first timing value and that slide as
        // its reference, so changing one slide's duration carries through the chain.
        TextureSlide first = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_FOOD1, false), 700, 6000);
        first.fadeInTime = 400;
        first.fadeOutTime = 400;
        show.add(first);

        // This detail slide is attached to first with its own, shorter timing values.
        TextureSlide slide = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_FOOD1_D1, false), 3000, 3000, first);
        slide.fadeInTime = 300;
        slide.fadeOutTime = 300;
        show.add(slide);

        // second takes first.duration and first as its reference, the same pattern that third,
        // fourth and fifth follow with their predecessors.
        TextureSlide second = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_FOOD2, false), first.duration, 5000, first);
        second.fadeInTime = 400;
        second.fadeOutTime = 400;
        show.add(second);

        slide = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_FOOD2_D1, false), 1000, 4000, second);
        slide.fadeInTime = 300;
        slide.fadeOutTime = 300;
        show.add(slide);

        TextureSlide third = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_FOOD3, false), second.duration, 5000, second);
        third.fadeInTime = 400;
        third.fadeOutTime = 400;
        show.add(third);

        TextureSlide fourth = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_FOOD4, false), third.duration, 5000, third);
        fourth.fadeInTime = 400;
        fourth.fadeOutTime = 400;
        show.add(fourth);

        TextureSlide fifth = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_FOOD5, false), fourth.duration, 5000, fourth);
        fifth.fadeInTime = 400;
        fifth.fadeOutTime = 400;
        show.add(fifth);

        slide = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_FOOD5_D1, false), 2000, 3000, fifth);
        slide.fadeInTime = 300;
        slide.fadeOutTime = 300;
        show.add(slide);

        // An enterBody last slide
        ScaleSlide enterBody = new ScaleSlide(TextureLoader.get().getTexture(Const.IMG_ENTER_BODY, false), 6400, 4800, fifth.duration, 2000, fifth);
        enterBody.fadeInTime = 100;
        enterBody.fadeOutTime = 400;
        show.add(enterBody);
    }

    /**
     * Collects every white and red cell created in start; the viruses and the player are not
     * added.
     */
    protected Set<BioEntity> allCells = new HashSet<BioEntity>();

    @Override
    public void start() {
        super.start();

        // The player's leader cell starts at the origin, inside the cluster of red cells.
        player.getLeaderCell().setPosition(new Point2());

        List<Entity> whites = new ArrayList<Entity>();
        for (int i=0; i<WHITE_CELL_COUNT; i++) {
            WhiteBloodCell c = new WhiteBloodCell();
            manager.addEntity(c);
            whites.add(c);
            allCells.add(c);
        }
        // subList needs WHITE_CELL_COUNT to be at least 10. The first five cells go in a 5 by 5
        // box with x in [-5, 0) that starts at the bottom edge of the play area; the other five go
        // in a box that starts at the top edge and extends 5 beyond it.
        positionEntitiesInRegion(whites.subList(0,5), new Point2(-5, -Const.PLAY_AREA_HALF_HEIGHT), new Vector2(5,5));
        positionEntitiesInRegion(whites.subList(5,10), new Point2(-5, Const.PLAY_AREA_HALF_HEIGHT), new Vector2(5,5));

        Set<Entity> reds = new HashSet<Entity>();
        for (int i=0; i<RED_CELL_COUNT; i++) {
            RedBloodCell c = new RedBloodCell();
            manager.addEntity(c);
            reds.add(c);
            allCells.add(c);
        }
        // Red cells fill x and y in [-5, 5), around the player.
        positionEntitiesInRegion(reds, new Point2(-5, -5), new Vector2(10,10));

        // Viruses
        Virus v = new Virus();
        // The two viruses start 26.75 from the origin on either side along the x axis, and both
        // are targeted at the origin.
        v.setPosition(new Point2(26.75f, 0));
        v.setTarget(new Point2(0,0));
        manager.addEntity(v);

        v = new Virus();
        v.setPosition(new Point2(-26.75f, 0));
        v.setTarget(new Point2(0,0));
        manager.addEntity(v);
    }

    @Override
    public void end() {
        super.end();
    }

    @Override
    public String getLevelName() {
        return Const.LEVEL_NAME_FOOD1;
    }

    @Override
    public String getLevelSubtitle() {
        return Const.LEVEL_SUB_FOOD1;
    }

    @Override
    public SlideShow getSlideShow() {
        return show;
    }
}
