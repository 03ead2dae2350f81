/*
 * Holds the outcome of one geometry test from CollisionUtils as a public, mutable status.
 */
package ca.nortevex.gmd.collision;

public class Intersection
{
  public enum Status
  {
    NONE,
    INSIDE,
    OUTSIDE,
    INTERSECTION,
    PARALLEL,
    COINCIDENT,
    TANGENT,
  }

  public Status status;

  public Intersection(Status status)
  {
    this.status = status;
  }
}
