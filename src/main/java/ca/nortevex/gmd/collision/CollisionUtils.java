package ca.nortevex.gmd.collision;

import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Static geometry tests. Each returns an Intersection whose status the bounds classes map to a
 * yes/no collision.
 */
public final class CollisionUtils
{
  /**
   * Checks for an intersection between two lines.
   * @param a1 Start of Line A
   * @param a2 End of Line A
   * @param b1 Start of Line B
   * @param b2 End of Line B
   * @return If the lines are parallel, returns parallel, if they are coincident returns coincident.
   *         If they intersect returns intersection, otherwise none.
   */
  public static Intersection intersectLineLine(Point2 a1, Point2 a2, Point2 b1, Point2 b2)
  {
    // Numerators and shared denominator of the two segment parameters. Example: a (0,0)-(2,2) and
    // b (0,2)-(2,0) give -4, -4 and -8, so ua = ub = 0.5 at (1,1).
    float ua_t = (b2.x - b1.x) * (a1.y - b1.y) - (b2.y - b1.y) * (a1.x - b1.x);
    float ub_t = (a2.x - a1.x) * (a1.y - b1.y) - (a2.y - a1.y) * (a1.x - b1.x);
    float u_b  = (b2.y - b1.y) * (a2.x - a1.x) - (b2.x - b1.x) * (a2.y - a1.y);

    // A zero denominator means the segments share a direction, so there is no single crossing
    // point.
    if (u_b != 0.0f)
    {
      float ua = ua_t / u_b;
      float ub = ub_t / u_b;

      // Both parameters must lie in [0,1] for the crossing to be on both segments; the ends count.
      if (0.0f <= ua && ua <= 1.0f && 0.0f <= ub && ub <= 1.0f)
        return new Intersection(Intersection.Status.INTERSECTION);
      else
        return new Intersection(Intersection.Status.NONE);
    }
    else
    {
      // COINCIDENT is returned unless both numerators are non-zero.
      if (ua_t != 0.0f && ub_t != 0.0f)
        return new Intersection(Intersection.Status.PARALLEL);
      else
        return new Intersection(Intersection.Status.COINCIDENT);
    }
  }

  /**
   * Checks whether a line crosses an edge of an axis aligned rectangle, by testing the line against each edge.
   * @param a1 Start of the line
   * @param a2 End of the line
   * @param r1 One corner of the rectangle
   * @param r2 The opposite corner of the rectangle
   * @return Intersection if the line crosses an edge, otherwise none.
   */
  public static Intersection intersectLineRectangle(Point2 a1, Point2 a2, Point2 r1, Point2 r2)
  {
    // The corners may be given in either order; min and max normalise them before the edges are
    // built.
    Point2 min = r1.min(r2);
    Point2 max = r1.max(r2);
    Point2 topRight = new Point2(max.x, min.y);
    Point2 bottomLeft = new Point2(min.x, max.y);

    // Top edge (min to topRight)
    if (intersectLineLine(min, topRight, a1, a2).status == Intersection.Status.INTERSECTION)
      return new Intersection(Intersection.Status.INTERSECTION);
    // Right edge (topRight to max)
    else if (intersectLineLine(topRight, max, a1, a2).status == Intersection.Status.INTERSECTION)
      return new Intersection(Intersection.Status.INTERSECTION);
    // Bottom edge (max to bottomLeft)
    else if (intersectLineLine(max, bottomLeft, a1, a2).status == Intersection.Status.INTERSECTION)
      return new Intersection(Intersection.Status.INTERSECTION);
    // Left edge (bottomLeft to min)
    else if (intersectLineLine(bottomLeft, min, a1, a2).status == Intersection.Status.INTERSECTION)
      return new Intersection(Intersection.Status.INTERSECTION);
    else
      return new Intersection(Intersection.Status.NONE);
  }
  
  /**
   * p is the top-left corner and s the size; the maths assumes a non-negative size.
   */
  public static Intersection intersectRectRect(Point2 p1, Vector2 s1, Point2 p2, Vector2 s2)
  {
    float minX1 = p1.x, minY1 = p1.y;
    float maxX1 = p1.x + s1.x, maxY1 = p1.y + s1.y;
  
    float minX2 = p2.x, minY2 = p2.y;
    float maxX2 = p2.x + s2.x, maxY2 = p2.y + s2.y;
    
    // The comparisons use <=, so rectangles that only share an edge do not intersect. Example:
    // (0,0) size (2,2) against (2,0) gives maxX1 = 2 <= minX2 = 2, so NONE.
    if ((maxX1 <= minX2 || // Right edge of rect1 entirely to the left of rect2
             maxX2 <= minX1 || // Right edge of rect2 entirely to the left of rect1
             maxY1 <= minY2 || // Bottom edge of rect1 entirely above rect2
             maxY2 <= minY1))  // Bottom edge of rect2 entirely above rect1
    {
      return new Intersection(Intersection.Status.NONE);  
    }
    else
    {
      return new Intersection(Intersection.Status.INTERSECTION);      
    }
  }
  
  public static Intersection intersectCircleCircle(Point2 c1, float r1, Point2 c2, float r2)
  {
    // Example: r1 = 3, r2 = 1 gives rMax 4 and rMin 2; a distance of 1 is INSIDE, 3 is
    // INTERSECTION and 5 is NONE.
    float rMax = r1 + r2;
    float rMin = Math.abs(r1 - r2);
    float distance = c1.subtract(c2).getLength();

    // A distance exactly equal to rMax counts as an intersection, so touching circles collide.
    if (distance > rMax)
    {
      return new Intersection(Intersection.Status.NONE);
    }
    else if (distance < rMin)
    {
      return new Intersection(Intersection.Status.INSIDE);
    }
    else
    {
      // The circles overlap
      return new Intersection(Intersection.Status.INTERSECTION);
    }
  }

  public static Intersection intersectCircleRect(Point2 c, float r, Point2 p, Vector2 s)
  {
    // Turns the size into the opposite corner for the two-corner overload.
    return intersectCircleRect(c, r, p, p.add(s));
  }
  
  /**
   * Statuses that end the edge scan. TANGENT and OUTSIDE do not count, so a grazing edge does not
   * report a hit. This set is shared by every call and must not be changed.
   */
  private static Set<Intersection.Status> intersectCircleLineSuccessStatus = new HashSet<Intersection.Status>();
  static
  {
    intersectCircleLineSuccessStatus.add(Intersection.Status.INTERSECTION);
    intersectCircleLineSuccessStatus.add(Intersection.Status.INSIDE);
  }
  
  /*
   * Intersects a circle with an axis aligned rectangle given by two opposite corners.
   */
  public static Intersection intersectCircleRect(Point2 c, float r, Point2 r1, Point2 r2)
  {
    // Edges are tried in order and the first hit is returned. A circle that crosses no edge is
    // INSIDE when its centre lies in the rectangle.
    Set<Intersection.Status> success = intersectCircleLineSuccessStatus;

    Intersection result;
    Point2 min = r1.min(r2);
    Point2 max = r1.max(r2);
    Point2 topRight = new Point2(max.x, min.y);
    Point2 bottomLeft = new Point2(min.x, max.y);

    // Top edge (min to topRight)
    if (success.contains((result = intersectCircleLine(c, r, min, topRight)).status))
      return result;
    // Right edge (topRight to max)
    else if (success.contains((result = intersectCircleLine(c, r, topRight, max)).status))
      return result;
    // Bottom edge (max to bottomLeft)
    else if (success.contains((result = intersectCircleLine(c, r, max, bottomLeft)).status))
      return result;
    // Left edge (bottomLeft to min)
    else if (success.contains((result = intersectCircleLine(c, r, bottomLeft, min)).status))
      return result;
    else if (min.x <= c.x && c.x <= max.x && min.y <= c.y && c.y <= max.y)
      return new Intersection(Intersection.Status.INSIDE);
    else
      return new Intersection(Intersection.Status.NONE);
  }

  /**
   * Check to see if a line intersects a circle
   *
   * A = (p2.x - p1.x) ^ 2 + (p2.y - p1.y) ^ 2
   * B = 2 * ( (p2.x - p1.x) * (p1.x - c.x) + (p2.y - p1.y) * (p1.y - c.y))
   * C = (c.x ^ 2) + (c.y ^ 2) + (p1.x ^ 2) + p1.y ^ 2 - 2 * (c.x * p1.x + c.y * p1.y) - r ^ 2
   * 
   * Solve u = (-B +/- sqrt( (B ^ 2) - 4 * A * C )) / (2 * A)
   * substitute into the equation of the line
   * p(u) = p1 + u(p2 - p1)
   * If (0 <= u <= 1) then the intersection point is between the ends of the line
   */
  public static Intersection intersectCircleLine(Point2 c, float r, Point2 a1, Point2 a2)
  {
    // a is the squared length of the segment and cc is the squared distance from a1 to the centre
    // minus r squared.
    float a = ((a2.x - a1.x) * (a2.x - a1.x)) + ((a2.y - a1.y) * (a2.y - a1.y));
    float b = 2 * ((a2.x - a1.x) * (a1.x - c.x) + ((a2.y - a1.y) * (a1.y - c.y)));
    float cc = (c.x * c.x) + (c.y * c.y) + (a1.x * a1.x) + (a1.y * a1.y) - 2 * (c.x * a1.x + c.y * a1.y) - (r * r);
    float deter = b * b - 4 * a * cc;
    Intersection result;
    // No intersection
    if (deter < 0)
      result = new Intersection(Intersection.Status.OUTSIDE);
    // one solution (tangent)
    else if (deter == 0)
    {
      result = new Intersection(Intersection.Status.TANGENT);
    }
    // Intersecting
    else
    {
      // Example: c (0,0), r 1, segment (-2,0)-(2,0) gives a 16, b -16, cc 3 and deter 64. So u1 =
      // 0.75 and u2 = 0.25, which is INTERSECTION.
      float e = (float)Math.sqrt(deter);
      float u1 = (-b + e) / (2 * a);
      float u2 = (-b - e) / (2 * a);
      // If both roots are beyond the same end, the segment misses the circle. If they are beyond
      // opposite ends, the whole segment lies inside it.
      if (((u1 < 0 || u1 > 1) && (u2 < 0 || u2 > 1)))
      {
        // Both intersections off the points of the line
        if ((u1 < 0 && u2 < 0) || (u1 > 1 && u2 > 1))
        {
          // Totally outside
          result = new Intersection(Intersection.Status.OUTSIDE);
        }
        else
        {
          // Totally inside
          result = new Intersection(Intersection.Status.INSIDE);
        }
      }
      else
      {
        // At least one intersection lies on the line segment
        result = new Intersection(Intersection.Status.INTERSECTION);
      }
    }
    return result;
  }

  /**
   * Ray casting to the right of p: an odd number of crossed edges means inside. The polygon must
   * hold at least one point, or get(0) throws.
   */
  public static boolean isPointInPolygon(Point2 p, List<Point2> polygon)
  {
    int cnt = polygon.size();
    int counter = 0;
    Point2 p1 = polygon.get(0);
    for (int i = 1; i <= cnt; i++)
    {
      // The index wraps with i % cnt, so the last point joins back to the first and closes the
      // polygon.
      Point2 p2 = polygon.get(i % cnt);
      // A strict lower bound and an inclusive upper bound mean a vertex shared by two edges is
      // counted once.
      if (p.y > Math.min(p1.y, p2.y))
        {
          if (p.y <= Math.max(p1.y, p2.y))
          {
            if (p.x <= Math.max(p1.x, p2.x))
            {
                // Horizontal edges are skipped; this also avoids dividing by zero below.
                if (p1.y != p2.y)
                {
                  float x_inter = (p.y - p1.y) * (p2.x - p1.x) / (p2.y - p1.y) + p1.x;
                  if (p1.x == p2.x || p.x <= x_inter)
                    counter++;
                }
          }
          }
        }
        p1 = p2;
    }
    if (counter % 2 == 1)
      return true;
    else
      return false;
    }
}
