/*
 * Sets up the first stage. init builds a slide show whose slides are chained by relative start
 * times, and start places the player's leader cell, blood cells and viruses. getSlideShow hands
 * out the show, which stays null until init has run. Cells made in the loops are also kept in
 * allCells; the four edge entities go only to the manager.
 */
package ca.nortevex.gmd.levels.std;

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

/**
 * First part of the level, introduced by a slide show
 * 
 */
public class Std1 extends AbstractLevel {
  /**
   * start splits the whites with WHITE_CELL_COUNT / 2, so an odd count would put the extra cell in
   * the second group.
   */
  protected static final int WHITE_CELL_COUNT = 10;
  protected static final int RED_CELL_COUNT = 30;
  protected static final int VIRUS_COUNT = 10;
  
  static {
    // Requests each slide texture when the class loads, with the same false flag that init uses.
    TextureLoader.get().getTexture(Const.IMG_STD1, false);
    TextureLoader.get().getTexture(Const.IMG_STD2, false);
    TextureLoader.get().getTexture(Const.IMG_STD2_D1, false);
    TextureLoader.get().getTexture(Const.IMG_STD2_D2, false);
    TextureLoader.get().getTexture(Const.IMG_STD3, false);
    TextureLoader.get().getTexture(Const.IMG_STD3_D1, false);
    TextureLoader.get().getTexture(Const.IMG_STD4, false);
    TextureLoader.get().getTexture(Const.IMG_STD4_D1, false);
  }
  
  protected SlideShow show;
  
  protected Set<BioEntity> allCells = new HashSet<BioEntity>();

  @Override
  public void init(InGameState manager) {
    super.init(manager);

    show = new SlideShow();
    
    // Starts 700 ms into the show; with two 400 ms fades it ends at 700 + 6000 + 400 + 400 = 7500.
    TextureSlide s1 = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_STD1, false), 700, 6000);
    s1.fadeInTime = 400;
    s1.fadeOutTime = 400;
    show.add(s1);
    
    // The offset s1.duration counts from s1's start, not its end, so s2 starts at 700 + 6000 =
    // 6700 and fades in while s1 is still shown until 7500.
    TextureSlide s2 = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_STD2, false), s1.duration, 8000, s1);
    s2.fadeInTime = 400;
    s2.fadeOutTime = 400;
    show.add(s2);
    // The detail slides over s2 start at 6700 + 1000 = 7700 and 6700 + 3000 = 9700.
    TextureSlide s2d1 = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_STD2_D1, false), 1000, 7000, s2);
    s2d1.fadeInTime = 300;
    s2d1.fadeOutTime = 300;
    show.add(s2d1);
    TextureSlide s2d2 = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_STD2_D2, false), 3000, 5000, s2);
    s2d2.fadeInTime = 300;
    s2d2.fadeOutTime = 300;
    show.add(s2d2);
    
    // Chaining repeats: s3 starts at 6700 + 8000 = 14700 and s3d1 at 15700, then s4 at 19700 and
    // s4d1 at 20700.
    TextureSlide s3 = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_STD3, false), s2.duration, 5000, s2);
    s3.fadeInTime = 400;
    s3.fadeOutTime = 400;
    show.add(s3);
    TextureSlide s3d1 = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_STD3_D1, false), 1000, 4000, s3);
    s3d1.fadeInTime = 300;
    s3d1.fadeOutTime = 300;
    show.add(s3d1);
    
    TextureSlide s4 = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_STD4, false), s3.duration, 5000, s3);
    s4.fadeInTime = 400;
    s4.fadeOutTime = 400;
    show.add(s4);
    TextureSlide s4d1 = new TextureSlide(TextureLoader.get().getTexture(Const.IMG_STD4_D1, false), 1000, 4000, s4);
    s4d1.fadeInTime = 300;
    s4d1.fadeOutTime = 300;
    show.add(s4d1);
    
    // Grows from the default screen size to 6400 by 4800 over 2000 ms, starting at 19700 + 5000 =
    // 24700; with fades of 100 and 400 it ends at 27200, the latest end in the show, so the show
    // finishes there.
    ScaleSlide s5 = new ScaleSlide(TextureLoader.get().getTexture(Const.IMG_ENTER_BODY, false), 6400, 4800, s4.duration, 2000, s4);
    s5.fadeInTime = 100;
    s5.fadeOutTime = 400;
    show.add(s5);
  }

  @Override
  public void start() {
    super.start();

    player.getLeaderCell().setPosition(new Point2());
    
    List<Entity> whites = new ArrayList<Entity>();

    // add white blood cells
    for (int i = 0; i < WHITE_CELL_COUNT; i++) {
      WhiteBloodCell c = new WhiteBloodCell();
      manager.addEntity(c);
      whites.add(c);
      allCells.add(c);
    }
    // The first five whites get corner (-5, -PLAY_AREA_HALF_HEIGHT) and the other five corner (-5,
    // +PLAY_AREA_HALF_HEIGHT), each with 5 by 5 extents.
    Point2 posCorner = new Point2(-5.0f, -Const.PLAY_AREA_HALF_HEIGHT);
    Vector2 posExtents = new Vector2(5.0f, 5.0f);
    positionEntitiesInRegion(whites.subList(0, WHITE_CELL_COUNT / 2), posCorner, posExtents);
    posCorner = new Point2(-5.0f, Const.PLAY_AREA_HALF_HEIGHT);
    posExtents = new Vector2(5.0f, 5.0f);
    positionEntitiesInRegion(whites.subList(WHITE_CELL_COUNT / 2, WHITE_CELL_COUNT), posCorner, posExtents);
    
    
    // add red blood cells
    Set<Entity> reds = new HashSet<Entity>();
    for (int i = 0; i < RED_CELL_COUNT; i++) {
      RedBloodCell c = new RedBloodCell();
      manager.addEntity(c);
      reds.add(c);
      allCells.add(c);
    }
    // All 30 reds share one 10 by 10 region with corner (-5, -5), around the origin.
    posCorner = new Point2(-5.0f, -5.0f);
    posExtents = new Vector2(10.0f, 10.0f);
    positionEntitiesInRegion(reds, posCorner, posExtents);
    
    RedBloodCell r = new RedBloodCell();
    r.setPosition(new Point2(24.75f, 0));
    manager.addEntity(r);

    r = new RedBloodCell();
    r.setPosition(new Point2(-24.75f, 0));
    manager.addEntity(r);
    
    // add viruses
    Virus v = new Virus();
    // Each virus starts 2 units beyond the lone red cell on its side and is aimed at the origin,
    // where the leader cell was placed.
    v.setPosition(new Point2(24.75f + 2, 0));
    v.setTarget(new Point2(0.0f, 0));
    manager.addEntity(v);

    v = new Virus();
    v.setPosition(new Point2(-24.75f - 2, 0));
    v.setTarget(new Point2(0.0f, 0));
    manager.addEntity(v);
  }

  @Override
  public void end() {
    super.end();
  }

  public String getLevelName() {
    return Const.LEVEL_NAME_STD1;
  }

  public String getLevelSubtitle() {
    return Const.LEVEL_SUB_STD1;
  }

  @Override
  public SlideShow getSlideShow() {
    return show;
  }
}
