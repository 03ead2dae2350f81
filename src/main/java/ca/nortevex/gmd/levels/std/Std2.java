/*
 * Sets up the second stage with Std1's cell layout but no slide show: init only runs the base
 * setup, and getSlideShow returns null. start places the leader cell at the origin, ten white and
 * thirty red blood cells, then four red cells and four viruses at the left and right edges. Cells
 * made in the loops are also kept in allCells; the edge entities go only to the manager.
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
import ca.nortevex.gmd.levels.slides.SlideShow;
import ca.nortevex.gmd.textures.TextureLoader;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Second part of the level, without a slide show
 * 
 */
public class Std2 extends AbstractLevel {
  protected static final int WHITE_CELL_COUNT = 10;
  protected static final int RED_CELL_COUNT = 30;
  protected static final int VIRUS_COUNT = 10;
  
  static {
    // Requests the same slide textures as Std1 when the class loads.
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
    Point2 posCorner = new Point2(-5.0f, -Const.PLAY_AREA_HALF_HEIGHT);
    Vector2 posExtents = new Vector2(5.0f, 5.0f);
    // Whites split five and five: the first group gets corner (-5, -PLAY_AREA_HALF_HEIGHT), the
    // second corner (-5, +PLAY_AREA_HALF_HEIGHT), each with 5 by 5 extents.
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
    posCorner = new Point2(-5.0f, -5.0f);
    posExtents = new Vector2(10.0f, 10.0f);
    // All 30 reds share one 10 by 10 region with corner (-5, -5), around the origin.
    positionEntitiesInRegion(reds, posCorner, posExtents);
    
    // Edge red cells come in two pairs at identical spots, (24.75, 1) on the right and (-24.75,
    // -1) on the left, one unit off the axis in opposite directions.
    RedBloodCell r = new RedBloodCell();
    r.setPosition(new Point2(24.75f, 1.0f));
    manager.addEntity(r);

    r = new RedBloodCell();
    r.setPosition(new Point2(-24.75f, -1.0f));
    manager.addEntity(r);
    
    r = new RedBloodCell();
    r.setPosition(new Point2(24.75f, 1.0f));
    manager.addEntity(r);

    r = new RedBloodCell();
    r.setPosition(new Point2(-24.75f, -1.0f));
    manager.addEntity(r);
    
    // add viruses
    Virus v = new Virus();
    // Viruses mirror the edge reds 2 units farther out at the same y, so each edge spot gets two
    // viruses, all aimed at the origin.
    v.setPosition(new Point2(24.75f + 2, 1));
    v.setTarget(new Point2(0.0f, 0));
    manager.addEntity(v);

    v = new Virus();
    v.setPosition(new Point2(-24.75f - 2, -1));
    v.setTarget(new Point2(0.0f, 0));
    manager.addEntity(v);
    
    v = new Virus();
    v.setPosition(new Point2(24.75f + 2, 1));
    v.setTarget(new Point2(0.0f, 0));
    manager.addEntity(v);

    v = new Virus();
    v.setPosition(new Point2(-24.75f - 2, -1));
    v.setTarget(new Point2(0.0f, 0));
    manager.addEntity(v);
  }

  @Override
  public void end() {
    super.end();
  }

  public String getLevelName() {
    return "YOU GOT THE CLAP";
  }

  public String getLevelSubtitle() {
    return "Part 2";
  }

  @Override
  public SlideShow getSlideShow() {
    // This stage has no slide show, so callers of getSlideShow get null here.
    return null;
  }
}
