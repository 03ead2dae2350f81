package ca.nortevex.gmd.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A horizontal line's crossings with a polygon's edges, and its lowest and highest vertices. */
class PolygonTest {

	@Test
	void crossingsOfAHorizontalLine() {
		Polygon triangle = new Polygon(Arrays.asList(new Point2(0, 0), new Point2(4, 4), new Point2(8, 0)));
		assertEquals(Arrays.asList(1f, 7f), triangle.getIntersection(1f));
		// A vertex on the line lies on two edges.
		assertEquals(Arrays.asList(4f, 4f), triangle.getIntersection(4f));
		assertEquals(Arrays.asList(), triangle.getIntersection(5f));
		// A horizontal edge on the line counts at its midpoint.
		assertEquals(Arrays.asList(0f, 8f, 4f), triangle.getIntersection(0f));
	}

	@Test
	void lowestHighestAndMiddleVertices() {
		List<Point2> points = Arrays.asList(new Point2(0, 0), new Point2(4, 4), new Point2(8, 0), new Point2(6, 2));
		Polygon p = new Polygon(points);
		assertSame(points.get(0), p.getMinYVertex());
		assertSame(points.get(1), p.getMaxYVertex());
		assertSame(points.get(2), p.getMidYVertex());
	}
}
