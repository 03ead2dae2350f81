package ca.nortevex.gmd.entity;

import ca.nortevex.gmd.entity.Entity.ZOrder;
import ca.nortevex.gmd.util.Color;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Polygon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.lwjgl.opengl.GL11.*;

/**
 * This class provides functions used to render entities.
 */
public final class DrawingUtils {

	/**
	 * Conversion factor for degrees to radians.
	 */
	public static final float DEG2RAD = 3.14159f / 180;
	
	/**
	 * Draws a circle.
	 * 
	 * @param position	Position of the circle's center
	 * @param radius	Circle's radius
	 * @param zOrder	The top/bottom ordering of this entity
	 */
	public static void drawCircle(Point2 position, float radius, ZOrder zOrder) {
		drawEllipse(position, radius, radius, false, zOrder);
	}

	/**
	 * Draws a circle.
	 * 
	 * @param position	Position of the circle's center
	 * @param radius	Circle's radius
	 * @param filled	Whether to fill it
	 * @param zOrder	The top/bottom ordering of this entity
	 */
	public static void drawCircle(Point2 position, float radius, boolean filled, ZOrder zOrder) {
		drawEllipse(position, radius, radius, filled, zOrder);
	}

	/**
	 * Draws an ellipse.
	 * 
	 * @param position	Position of the ellipse's center
	 * @param radiusX	Ellipse's x-axis radius
	 * @param radiusY	Ellipse's y-axis radius
	 * @param zOrder	The top/bottom ordering of this entity
	 */
	public static void drawEllipse(Point2 position, float radiusX, float radiusY, ZOrder zOrder) {
		drawEllipse(position, radiusX, radiusY, false, zOrder);
	}

	/**
	 * Draws an ellipse.
	 * 
	 * @param position	Position of the ellipse's center
	 * @param radiusX	Ellipse's x-axis radius
	 * @param radiusY	Ellipse's y-axis radius
	 * @param filled	Whether to fill it
	 * @param zOrder	The top/bottom ordering of this entity
	 */
	public static void drawEllipse(Point2 position, float radiusX, float radiusY, boolean filled, ZOrder zOrder) {
		glPushMatrix();
		glTranslatef(position.x, position.y, 0);
		float z = zOrder.zDepth;
		float lastX=0, lastY=0;
		
		glBegin(filled ? GL_TRIANGLE_STRIP : GL_LINE_LOOP);
		// Steps run from 0 to 360 inclusive so the last rim point lands on the first. DEG2RAD uses
		// 3.14159, not Math.PI.
		for (int i = 0; i < 361; ++i) {
			float degInRad = DEG2RAD * i;
			float x = (float) Math.cos(degInRad) * radiusX;
			float y = (float) Math.sin(degInRad) * radiusY;

			// For a filled shape each step emits the centre, the previous rim point and the new
			// one. On the first step the previous point is still (0,0).
			if (filled) {
				glVertex3f(0, 0, z);
				glVertex3f(lastX, lastY, z);
			}
			glVertex3f(x, y, z);

			lastX = x;
			lastY = y;
		}
		glEnd();
		glPopMatrix();
	}

	/**
	 * Draws a line.
	 * 
	 * @param start		Start point
	 * @param end		End point
	 * @param zOrder	The top/bottom ordering of this entity
	 */
	public static void drawLine(Point2 start, Point2 end, ZOrder zOrder) {
		List<Point2> points = new ArrayList<>();
		points.add(start);
		points.add(end);
		drawPolyshape(points, null, false, zOrder);
	}

	/**
	 * Draws a line.
	 * 
	 * @param start			Start point
	 * @param startColor	Color at the start point
	 * @param end			End point
	 * @param endColor		Color at the end point
	 * @param zOrder		The top/bottom ordering of this entity
	 */
	public static void drawLine(Point2 start, Color startColor, Point2 end, Color endColor, ZOrder zOrder) {
		List<Point2> points = new ArrayList<>();
		points.add(start);
		points.add(end);
		List<Color> colors = new ArrayList<>();
		colors.add(startColor);
		colors.add(endColor);
		drawPolyshape(points, colors, false, zOrder);
	}

	/**
	 * Draws a polyline.
	 * 
	 * @param points	The polyline vertices
	 * @param zOrder	The top/bottom ordering of this entity
	 */
	public static void drawPolyline(List<Point2> points, ZOrder zOrder) {
		drawPolyshape(points, null, false, zOrder);
	}

	/**
	 * Draws a polyline.
	 * 
	 * @param points	The polyline vertices
	 * @param colors	The colors for each vertex
	 * @param zOrder	The top/bottom ordering of this entity
	 */
	public static void drawPolyline(List<Point2> points, List<Color> colors, ZOrder zOrder) {
		drawPolyshape(points, colors, false, zOrder);
	}

	/**
	 * Draws a polygon.
	 * 
	 * @param	points The polygon vertices
	 * @param zOrder	The top/bottom ordering of this entity
	 */
	public static void drawPolygon(List<Point2> points, ZOrder zOrder) {
		drawPolyshape(points, null, true, zOrder);
	}

	/**
	 * Draws a polygon.
	 * 
	 * @param points	The polygon vertices
	 * @param colors	The colors for each vertex
	 * @param zOrder	The top/bottom ordering of this entity
	 */
	public static void drawPolygon(List<Point2> points, List<Color> colors, ZOrder zOrder) {
		drawPolyshape(points, colors, true, zOrder);
	}

	/**
	 * Draws either a polygon or a polyline.
	 * 
	 * @param points	The polygon or polyline vertices
	 * @param colors	The colors for each vertex
	 * @param closed	True to draw a polygon, false to draw a polyline.
	 * @param zOrder	The top/bottom ordering of this entity
	 */
	private static void drawPolyshape(List<Point2> points, List<Color> colors, boolean closed, ZOrder zOrder) {
		float z = zOrder.zDepth;
		// A line loop joins the last vertex back to the first; a strip leaves it open.
		glBegin(closed ? GL_LINE_LOOP : GL_LINE_STRIP);

		int cnt = 0;
		for (Point2 p : points) {
			// set the vertice color
			if (colors != null && colors.size() > cnt) {
				Color c = colors.get(cnt);
				c.apply();
			}

			glVertex3f(p.x, p.y, z);
			++cnt;
		}

		glEnd();
	}

	/**
	 * Draws a polygon.
	 * 
	 * @param points	The polygon or polyline vertices
	 * @param colors	The colors for each vertex
	 * @param filled	Whether to fill the polygon
	 * @param zOrder	The top/bottom ordering of this entity
	 */
	public static void drawPolygon(List<Point2> points, List<Color> colors, boolean filled, ZOrder zOrder) {
		if (!filled) {
			drawPolyshape(points, colors, true, zOrder);
			return;
		}

		// Filled polygons with fewer than three points draw nothing.
		if (points.size() < 3)
			return;

		Polygon p = new Polygon(points);

		// find first and last scaline
		Point2 max = p.getMaxYVertex();
		Point2 min = p.getMinYVertex();

		int n = points.size();
		float z = zOrder.zDepth;
		glBegin(GL_QUADS);

		float x1, y1, x2, y2;
		int w, h;
		int ind1, ind2;

		// process each scanline
		for (int y = Math.round(min.y); y <= max.y; ++y) {
			List<Integer> polyInts = new ArrayList<>();

			// Edge i runs from point i-1 to point i. For i = 0 it is the closing edge from the
			// last point.
			for (int i = 0; i < n; ++i) {
				if (i == 0) {
					ind1 = n - 1;
					ind2 = 0;
				}
				else {
					ind1 = i - 1;
					ind2 = i;
				}

				Point2 indPt1 = points.get(ind1);
				Point2 indPt2 = points.get(ind2);
				y1 = indPt1.y;
				y2 = indPt2.y;

				// Endpoints are ordered so y1 < y2. Horizontal edges are skipped since they never
				// cross a scanline once.
				if (y1 < y2) {
					x1 = indPt1.x;
					x2 = indPt2.x;
				}
				else if (y1 > y2) {
					y2 = indPt1.y;
					y1 = indPt2.y;
					x2 = indPt1.x;
					x1 = indPt2.x;
				}
				else {
					continue;
				}

				// The half-open range [y1, y2) counts a vertex shared by two edges only once. The
				// top scanline also accepts y2, so the highest row is not lost.
				if ((y >= y1) && (y < y2)) {
					polyInts.add(Math.round((y - y1) * (x2 - x1) / (y2 - y1) + x1));
				}
				else if ((y == max.y) && (y > y1) && (y <= y2)) {
					polyInts.add(Math.round((y - y1) * (x2 - x1) / (y2 - y1) + x1));
				}
			}

			// Descending, so each quad runs from right to left. With the flipped orthographic
			// projection that is the winding that face culling keeps; ascending spans are culled.
			Collections.sort(polyInts);
			Collections.reverse(polyInts);

			// fill the pixels between the intersections
			int polyCnt = polyInts.size();
			// Intersections are read two at a time, so the list must hold an even count.
			for (int i = 0; i < polyCnt; i += 2) {
				int left = polyInts.get(i);
				int right = polyInts.get(i + 1);

				w = right - left + 1;
				h = 1;

				internalPolygonDrawQuad(left, y, w, h, z);
			}
		}

		glEnd();
	}

	/**
	 * The quad drawing algorithm used to draw polygons.
	 * 
	 * @param x	The x position.
	 * @param y	The y position.
	 * @param w	The width.
	 * @param h	The height.
	 * @param z	The z depth.
	 */
	private static void internalPolygonDrawQuad(int x, int y, int w, int h, float z) {
		glVertex3f(x, y, z);
		glVertex3f(x + w, y, z);
		glVertex3f(x + w, y + h, z);
		glVertex3f(x, y + h, z);
	}
}
