package ca.nortevex.gmd.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Representation of a polygon that can be intersected by a horizontal line.
 */
public class Polygon {
	/** The points of this polygon. */
	private List<Point2> points;
	/** The edges of this polygon. */
	private List<Edge> edges;
	/** Index of the vertex with the minimum y value, -1 if not yet found. */
	private int minY = -1;
	/** Index of the vertex with the maximum y value, -1 if not yet found. */
	private int maxY = -1;
	
	/**
	 * Construct a polygon with the given points, in the same order as would be
	 * used for graphical drawing.
	 * 
	 * @param points an ordered list of points defining this polygon
	 */
	public Polygon(List<Point2> points) {
		// The list is kept by reference, but edges are built only once here, so points added later
		// get no edges.
		this.points = points;
		
		// Setup the edges of the polygon
		int size = points.size();
		this.edges = new ArrayList<Edge>(size);
		for (int i = 0; i < size; i++) {
			Point2 p1 = points.get(i);
			// The modulo closes the shape by joining the last point to the first. An empty list
			// gives no edges, and a single point gives one edge to itself.
			Point2 p2 = points.get((i + 1) % size);
			this.edges.add(new Edge(p1, p2));
		}
	}
	
	/**
	 * Return the vertex with the minimum y value in this polygon. If the
	 * polygon has two vertices with the same minimum y value, the vertex choice
	 * is undefined.
	 * 
	 * @return the vertex with the minimum y-value
	 */
	public Point2 getMinYVertex() {
		// The index is cached after the first search and not recomputed if the points change.
		if (this.minY != -1) {
			return this.points.get(this.minY);
		}
		
		Point2 min = null;
		int minIdx = 0;
		int size = this.points.size();
		for (int i = 0; i < size; i++) {
			// A strict comparison keeps the first of tied vertices in list order.
			if (min == null || this.points.get(i).y < min.y) {
				min = this.points.get(i);
				minIdx = i;
			}
		}
		this.minY = minIdx;
		return min;
	}
	
	/**
	 * Return the vertex with the maximum y value in this polygon. If the
	 * polygon has two vertices with the same maximum y value, the vertex choice
	 * is undefined.
	 * 
	 * @return the vertex with the maximum y-value
	 */
	public Point2 getMaxYVertex() {
		if (this.maxY != -1) {
			return this.points.get(this.maxY);
		}
		
		Point2 max = null;
		int maxIdx = 0;
		int size = this.points.size();
		for (int i = 0; i < size; i++) {
			// A strict comparison keeps the first of tied vertices in list order.
			if (max == null || this.points.get(i).y > max.y) {
				max = this.points.get(i);
				maxIdx = i;
			}
		}
		this.maxY = maxIdx;
		return max;
	}
	
	/**
	 * Return the vertex that is neither the vertex with the minimum nor maximum
	 * y-value in this polygon. It is undefined which vertex to return if the
	 * polygon has two vertices with the min/max y-value.
	 * 
	 * @return the vertex with an intermediate y-value
	 */
	public Point2 getMidYVertex() {
		Point2 min = getMinYVertex();
		Point2 max = getMaxYVertex();
		
		int size = this.points.size();
		for (int i = 0; i < size; i++) {
			Point2 p = this.points.get(i);
			// Compares by identity, so an equal-valued but distinct point still counts. Returns
			// the first match in list order, or null when every point is the min or max vertex, as
			// with two points.
			if (p != min && p != max) {
				return p;
			}
		}
		return null;
	}
	
	/**
	 * Return the x-coordinates of the points on the polygon's edges with a
	 * y-coordinate equal to the given height <code>y</code>.
	 * 
	 * @param y the height to get intersections for
	 * @return a list of x-coordinates at the given height
	 */
	public List<Float> getIntersection(float y) {
		List<Float> pts = new ArrayList<Float>();
		for (Edge e : this.edges) {
			// A vertex lying exactly at y touches two edges, so its x appears twice. A horizontal
			// edge at y adds its midpoint.
			if (e.intersects(y)) {
				float x = e.getIntersection(y);
				if (Float.isNaN(x)) {
					continue;
				}
				pts.add(x);
			}
		}
		return pts;
	}
	
	/**
	 * The edge of a polygon, represented by two points.
	 */
	public class Edge {
		/** Point one of this edge. */
		public Point2 p1;
		/** Point two of this edge. */
		public Point2 p2;
		
		/**
		 * Construct an edge from the two given points.
		 * 
		 * @param point1 the first point of the edge
		 * @param point2 the second point of the edge
		 */
		public Edge(Point2 point1, Point2 point2) {
			this.p1 = point1;
			this.p2 = point2;
		}
		
		/**
		 * Returns whether this edge's line segment intersects the horizontal
		 * line with height <code>y</code>.
		 * 
		 * @param y height of the line to check intersection for
		 * @return <code>true</code> if this edge's line segment intersects the
		 * 		horizontal line at height <code>y</code>
		 */
		public boolean intersects(float y) {
			// Line segment completely above height of the line
			if (this.p1.y < y && this.p2.y < y) {
				return false;
			}
			
			// Line segment completely below height of the line
			if (this.p1.y > y && this.p2.y > y) {
				return false;
			}
			
			// Endpoints exactly at height y count as intersecting.
			return true;
		}
		
		/**
		 * Return the x-coordinate of the point on this edge with the given
		 * y-coordinate. For a horizontal edge, the x-coordinate of its midpoint
		 * is returned.
		 * 
		 * @param y height of the line to check intersection for
		 * @return the x-coordinate on this edge at height <code>y</code>, or
		 * 		<code>NaN</code> if the edge does not reach that height
		 */
		public float getIntersection(float y) {
			if (!intersects(y)) {
				return Float.NaN;
			}
			
			// The whole horizontal edge lies on y. Its midpoint is returned, which also avoids
			// dividing by zero below.
			if (this.p2.y == this.p1.y) {
				return this.p1.x + (this.p2.x - this.p1.x) / 2f;
			}
			
			// This is the fraction of the way along the edge: p1 (0,0), p2 (10,20) and y 5 give t
			// 0.25 and x 2.5.
			float t = (y - this.p1.y) / (this.p2.y - this.p1.y);
			Point2 p = this.p1.add((this.p2.subtract(this.p1)).multiply(t));
			
			return p.x;
		}
		
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("Edge(p1=");
			sb.append(this.p1);
			sb.append(", p2=");
			sb.append(this.p2);
			sb.append(")");
			return sb.toString();
		}
	}
}
