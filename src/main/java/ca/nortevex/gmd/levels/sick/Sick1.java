/*
 * Sets up the infection level. init builds a slideshow of three images, the first with two detail
 * overlays, and ends it with a zoom into the body. start places six white cells around the origin,
 * thirty red cells in a strip along the left edge and a single virus to the right. The player, the
 * win and loss checks and entity cleanup all come from the base class.
 */
package ca.nortevex.gmd.levels.sick;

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

import java.util.HashSet;
import java.util.Set;

/**
 * Sick1 level: "INFECTED", part 1.
 *
 */
public class Sick1 extends AbstractLevel {
    protected static final int WHITE_CELL_COUNT = 6;
    protected static final int RED_CELL_COUNT = 30;
    protected static final int VIRUS_COUNT = 10;

    static {
        // Each texture the slideshow needs is looked up once when the class initializes, with the
        // results discarded; init asks for the same constants later.
        TextureLoader.get().getTexture(Const.IMG_SICK1, false);
        TextureLoader.get().getTexture(Const.IMG_SICK1_D1, false);
        TextureLoader.get().getTexture(Const.IMG_SICK1_D2, false);
        TextureLoader.get().getTexture(Const.IMG_SICK2, false);
        TextureLoader.get().getTexture(Const.IMG_SICK2_D1, false);
        TextureLoader.get().getTexture(Const.IMG_SICK3, false);
        TextureLoader.get().getTexture(Const.IMG_SICK3_D1, false);

        TextureLoader.get().getTexture(Const.IMG_ENTER_BODY, false);
    }

    protected SlideShow show;

    @Override
    public void init(InGameState manager) {
        super.init(manager);

        show = new SlideShow();

        TextureSlide first = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_SICK1, false), 700, 9000);
        first.fadeInTime = 400;
        first.fadeOutTime = 400;
        show.add(first);

        // Both detail slides of the first image use first as their reference, with different
        // timing values (4000/5000 and 6000/3000), so each is placed against first rather than
        // against the other.
        TextureSlide slide = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_SICK1_D1, false), 4000, 5000, first);
        slide.fadeInTime = 300;
        slide.fadeOutTime = 300;
        show.add(slide);

        slide = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_SICK1_D2, false), 6000, 3000, first);
        slide.fadeInTime = 300;
        slide.fadeOutTime = 300;
        show.add(slide);

        // Main slides chain together: each passes the previous main slide's duration and that
        // slide as its reference, so editing first.duration also moves second and third.
        TextureSlide second = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_SICK2, false), first.duration, 5000, first);
        second.fadeInTime = 400;
        second.fadeOutTime = 400;
        show.add(second);

        slide = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_SICK2_D1, false), 2000, 3000, second);
        slide.fadeInTime = 300;
        slide.fadeOutTime = 300;
        show.add(slide);

        TextureSlide third = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_SICK3, false), second.duration, 5000, second);
        third.fadeInTime = 400;
        third.fadeOutTime = 400;
        show.add(third);

        slide = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_SICK3_D1, false), 2000, 3000, third);
        slide.fadeInTime = 300;
        slide.fadeOutTime = 300;
        show.add(slide);

        // An enterBody last slide
        ScaleSlide enterBody = new ScaleSlide(TextureLoader.get().getTexture(Const.IMG_ENTER_BODY, false), 6400, 4800, third.duration, 2000, third);
        enterBody.fadeInTime = 100;
        enterBody.fadeOutTime = 400;
        show.add(enterBody);
    }

    /**
     * Holds every white and red cell created in start; end empties it.
     */
    protected Set<BioEntity> allCells = new HashSet<BioEntity>();

    @Override
    public void start() {
        super.start();

        player.getLeaderCell().setPosition(new Point2());
        Set<Entity> whites = new HashSet<Entity>();
        for (int i=0; i<WHITE_CELL_COUNT; i++) {
            WhiteBloodCell c = new WhiteBloodCell();
            manager.addEntity(c);
            whites.add(c);
            allCells.add(c);
        }
        // White cells fill x and y in [-5, 5), around the player's leader cell at the origin.
        positionEntitiesInRegion(whites, new Point2(-5, -5), new Vector2(10,10));

        Set<Entity> reds = new HashSet<Entity>();
        for (int i=0; i<RED_CELL_COUNT; i++) {
            RedBloodCell c = new RedBloodCell();
            manager.addEntity(c);
            reds.add(c);
            allCells.add(c);
        }
        // Red cells take x from the left edge to 10 inside it, and y from the bottom edge across
        // PLAY_AREA_HEIGHT.
        positionEntitiesInRegion(reds, new Point2(-Const.PLAY_AREA_HALF_WIDTH, -Const.PLAY_AREA_HALF_HEIGHT), new Vector2(10,Const.PLAY_AREA_HEIGHT));

        // One virus starts at 26.75 on the x axis; unlike in Food1, no target is set for it.
        Virus v = new Virus();
        v.setPosition(new Point2(26.75f, 0));
        manager.addEntity(v);
    }

    @Override
    public void end() {
        super.end();
        // start adds to allCells on every run, so clearing it here stops cells from earlier runs
        // from building up in the set.
        allCells.clear();
    }

    @Override
    public String getLevelName() {
        return Const.LEVEL_NAME_SICK1;
    }

    @Override
    public String getLevelSubtitle() {
        return Const.LEVEL_SUB_SICK1;
    }

    @Override
    public SlideShow getSlideShow() {
        return show;
    }
}
