package ca.nortevex.gmd.util;

/**
 * A position in two dimensions. Adding a vector to a point gives a point; subtracting one point
 * from another gives the vector between them.
 */
public class Point2 extends Vector2 {
	
	/**
	 * Construct the origin.
	 */
	public Point2() {
		super();
	}
	
	/**
	 * Construct a point from its coordinates.
	 * 
	 * @param x the x coordinate
	 * @param y the y coordinate
	 */
	public Point2(float x, float y) {
		super(x, y);
	}
	
	/**
	 * Construct a copy of the given point.
	 * 
	 * @param copy the point to copy
	 */
	public Point2(Point2 copy) {
		super(copy);
	}
	
	/**
	 * Return this point moved by the given vector.
	 * 
	 * @param v the vector to move by
	 * @return a new point
	 */
	@Override
	public Point2 add(Vector2 v) {
		return add(v.x, v.y);
	}
	
	/**
	 * Return this point moved by the given offsets.
	 * 
	 * @param dx the offset along x
	 * @param dy the offset along y
	 * @return a new point
	 */
	public Point2 add(float dx, float dy) {
		return new Point2(this.x + dx, this.y + dy);
	}
	
	/**
	 * @param p the other point
	 * @return a new point with the smaller coordinates of the two
	 */
	public Point2 min(Point2 p) {
		return new Point2(Math.min(this.x, p.x), Math.min(this.y, p.y));
	}
	
	/**
	 * @param p the other point
	 * @return a new point with the larger coordinates of the two
	 */
	public Point2 max(Point2 p) {
		return new Point2(Math.max(this.x, p.x), Math.max(this.y, p.y));
	}
	
	@Override
	public Point2 clone() {
		return new Point2(this);
	}
	
	@Override
	public String toString() {
		return "(" + this.x + ", " + this.y + ")";
	}
}
