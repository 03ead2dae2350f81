package ca.nortevex.gmd.collision;

import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Uniform grid broad phase: only entities that share a sector are tested pairwise.
 */
public class SectorCollider implements Collider
{
  private class Sector
  {
    public List<Entity> entities = new ArrayList<Entity>();
    
    public void clear()
    {
      entities.clear();
    }
  }
  
  private List<Sector> sectors;
  private int numRows;
  private int numCols;
  private Point2 origin;
  private float sectorWidth;
  private float sectorHeight;
    
  /**
   * 
   * @param rows Number of rows to divide the origin and size into to form the sectors
   * @param columns Number of columns to divide the origin and size into to form the sectors
   * @param origin The starting position 
   * @param size The size of scope of sector area
   */
  public SectorCollider(int rows, int columns, Point2 origin, Vector2 size)
  {
    this.origin = origin;
    numRows = rows;
    numCols = columns;
    // Example: size 800x600 with 4 columns and 3 rows gives 200x200 sectors.
    sectorWidth = size.x / columns;
    sectorHeight = size.y / rows;
    int sectorCnt = rows * columns;
    
    // Create the sectors
    sectors = new ArrayList<Sector>(sectorCnt);
    for (int i = 0; i < sectorCnt; i++)
    {
      sectors.add(new Sector());
    }
  }

  /** 
   * {@inheritDoc}.
   * 
   */
  @Override
  public void performCollisionDetection(List<Entity> entities, EntityManager mgr)
  {
    // Clear the sectors
    for (Sector s : sectors)
    {
      // Membership is rebuilt from current positions on every call.
      s.clear();
    }
    
    // Put the entities into the sectors that they belong in
    for (Entity e : entities)
    {
      // Entities without collision support are never placed, so they are never tested.
      if (!e.supportsCollision()) continue;
      Point2 p = e.getPosition();
      // remove the offset of the origin
      p = p.add(-origin.x, -origin.y);
      Point2[] allPoints;
      // Entities with large bounds are represented by a 3x3 grid of points around their
      // centre so that they are placed in every sector one of those points falls into.
      if (e.hasLargeBounds())
      {
        Vector2 size = e.getSize();
        Vector2 halfSize = size.divide(2);
        // Points are stored row by row at index i * 3 + j. Rows use y offsets +half, 0 and -half;
        // columns use x offsets -half, 0 and +half.
        allPoints = new Point2[9];
        float xOffset = 0, yOffset = 0;
        for (int i = 0; i < 3; i++)
        {
          switch (i)
          {
            case 0: 
              yOffset = halfSize.y;
              break;
            case 1:
              yOffset = 0;
              break;
            case 2:
              yOffset = -halfSize.y;
              break;
          }
          for (int j = 0; j < 3; j++)
          {
            switch (j)
            {
              case 0:
                xOffset = -halfSize.x;
                break;
              case 1: 
                xOffset = 0;
                break;
              case 2:
                xOffset = halfSize.x;
                break;
            }
            allPoints[i * 3 + j] = new Point2(p.x + xOffset, p.y + yOffset);
          }
        }
      }
      else
      {
        allPoints = new Point2[1];
        allPoints[0] = p;
      }
      
      // A set, so several sample points in one sector add the entity only once.
      Set<Sector> inSectors = new HashSet<Sector>();
      for (Point2 pt : allPoints)
      {
        // (note that casting truncates) 
        int col = (int)(pt.x / sectorWidth);
        int row = (int)(pt.y / sectorHeight);
        // Make sure this is a valid sector
        if (!(col < 0 || col >= numCols || row < 0 || row >= numRows))
        {
          // Add the entity to this sector
          inSectors.add(sectors.get(row * numCols + col));
        }
      }
      
      // Add the entity to the sectors that it touches - this could be just one sector if the 
      // entity does not have large bounds, or it could be multiple sectors if it has large bounds. 
      for (Sector s : inSectors) 
      {
        s.entities.add(e);
      }
    }

    // Check all the entities in each sector against each other for collisions
    for (Sector s : sectors)
    {
      int cnt = s.entities.size();
      for (int i = 0; i < cnt; i++)
      {
        Entity e1 = s.entities.get(i);
        // Starting at i + 1 skips self-tests and checks each pair once per sector. A pair that
        // shares several sectors is tested, and notified, once per shared sector.
        for (int j = i + 1; j < cnt; j++)
        {
          Entity e2 = s.entities.get(j);
          
          if (e1.collidesWith(e2))
          {
            // Both sides are notified, each with the other as argument.
            e1.onCollide(mgr, e2);
            e2.onCollide(mgr, e1);
          }
        }
      }
    }
  }
}
