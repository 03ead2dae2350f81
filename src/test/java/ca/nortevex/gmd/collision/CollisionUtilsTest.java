/*
 * Calls the static helpers of CollisionUtils on small hand-worked shapes and checks only the
 * Status each returns. Unlike RectBounds, these rectangle helpers take the lower-left corner and a
 * size, so size (4, 2) at the origin spans x 0 to 4 and y 0 to 2.
 */
package ca.nortevex.gmd.collision;

import static ca.nortevex.gmd.collision.CollisionUtils.intersectCircleCircle;
import static ca.nortevex.gmd.collision.CollisionUtils.intersectCircleLine;
import static ca.nortevex.gmd.collision.CollisionUtils.intersectCircleRect;
import static ca.nortevex.gmd.collision.CollisionUtils.intersectLineLine;
import static ca.nortevex.gmd.collision.CollisionUtils.intersectRectRect;
import static ca.nortevex.gmd.collision.CollisionUtils.isPointInPolygon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.nortevex.gmd.collision.Intersection.Status;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The geometry that collisions, virus paths and the lasso rest on. */
class CollisionUtilsTest {

	private static Point2 p(float x, float y) {
		return new Point2(x, y);
	}

	@Test
	void lineLine() {
		assertEquals(Status.INTERSECTION, intersectLineLine(p(0, 0), p(2, 2), p(0, 2), p(2, 0)).status);
		// Ends count.
		assertEquals(Status.INTERSECTION, intersectLineLine(p(0, 0), p(2, 0), p(2, 0), p(2, 5)).status);
		// The lines would cross at (2, 2), past the first segment's end at (1, 1), so segments
		// that do not reach each other give NONE.
		assertEquals(Status.NONE, intersectLineLine(p(0, 0), p(1, 1), p(0, 4), p(4, 0)).status);
		assertEquals(Status.PARALLEL, intersectLineLine(p(0, 0), p(2, 0), p(0, 1), p(2, 1)).status);
		assertEquals(Status.COINCIDENT, intersectLineLine(p(0, 0), p(2, 0), p(1, 0), p(3, 0)).status);
	}

	@Test
	void circleLine() {
		Point2 c = p(0, 0);
		assertEquals(Status.INTERSECTION, intersectCircleLine(c, 1f, p(-2, 0), p(2, 0)).status);
		// One crossing is enough: the segment starts at the centre and leaves through (1, 0).
		assertEquals(Status.INTERSECTION, intersectCircleLine(c, 1f, p(0, 0), p(2, 0)).status);
		assertEquals(Status.INSIDE, intersectCircleLine(c, 1f, p(-0.5f, 0), p(0.5f, 0)).status);
		// The segment lies on a line through the circle but stops short of it.
		assertEquals(Status.OUTSIDE, intersectCircleLine(c, 1f, p(2, 0), p(3, 0)).status);
		assertEquals(Status.OUTSIDE, intersectCircleLine(c, 1f, p(-2, 2), p(2, 2)).status);
		assertEquals(Status.TANGENT, intersectCircleLine(c, 1f, p(-2, 1), p(2, 1)).status);
	}

	@Test
	void circleCircleAndRectangles() {
		assertEquals(Status.INSIDE, intersectCircleCircle(p(0, 0), 3f, p(1, 0), 1f).status);
		// The centres are 4 apart, equal to the radii sum 3 + 1, and this is reported as
		// INTERSECTION.
		assertEquals(Status.INTERSECTION, intersectCircleCircle(p(0, 0), 3f, p(4, 0), 1f).status);
		assertEquals(Status.NONE, intersectCircleCircle(p(0, 0), 3f, p(5, 0), 1f).status);

		Vector2 size = new Vector2(4, 2);
		assertEquals(Status.INTERSECTION, intersectCircleRect(p(0, 1), 1f, p(0.5f, 0), size).status);
		// Radius 5 from the rectangle's centre (2, 1) contains the whole rectangle.
		assertEquals(Status.INSIDE, intersectCircleRect(p(2, 1), 5f, p(0, 0), size).status);
		// A circle wholly inside counts; a graze or a miss is no hit.
		assertEquals(Status.INSIDE, intersectCircleRect(p(2, 1), 0.5f, p(0, 0), size).status);
		// The circle reaches x 0, the rectangle's left edge, at a single point.
		assertEquals(Status.NONE, intersectCircleRect(p(-1, 1), 1f, p(0, 0), size).status);
		assertEquals(Status.NONE, intersectCircleRect(p(-3, 1), 1f, p(0, 0), size).status);

		assertEquals(Status.INTERSECTION, intersectRectRect(p(0, 0), size, p(3, 1), size).status);
		// The second rectangle starts at x 4, where the first ends.
		assertEquals(Status.NONE, intersectRectRect(p(0, 0), size, p(4, 0), size).status);
	}

	@Test
	void pointInPolygon() {
		// A U shape: the notch between its arms is outside.
		List<Point2> u = Arrays.asList(p(0, 0), p(6, 0), p(6, 6), p(4, 6), p(4, 2), p(2, 2), p(2, 6), p(0, 6));
		assertTrue(isPointInPolygon(p(1, 1), u));
		assertTrue(isPointInPolygon(p(5, 5), u));
		// (3, 4) lies in the notch, between x 2 and 4 and above y 2.
		assertFalse(isPointInPolygon(p(3, 4), u));
		assertFalse(isPointInPolygon(p(7, 1), u));
		assertFalse(isPointInPolygon(p(1, -1), u));
	}
}
