/*
 * Checks EntityPath placement. moveEntitiesToPath assigns entities to evenly spaced spots along
 * the path's total length, and update moves them there over time. Repeated points add no length,
 * and a single entity goes to the first point.
 */
package ca.nortevex.gmd.paths;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ca.nortevex.gmd.entity.tutorial.CircleAreaEntity;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Entities sent to a path spread evenly along it, from its first point to (nearly) its last. */
class EntityPathTest {

	/**
	 * Every entity starts at (-5, -5), about 7.07 units from the path's start.
	 */
	private static List<CircleAreaEntity> entities(int count) {
		List<CircleAreaEntity> list = new ArrayList<CircleAreaEntity>();
		for (int i = 0; i < count; i++) {
			list.add(new CircleAreaEntity(new Point2(-5f, -5f), new Vector2(1f, 1f)));
		}
		return list;
	}

	private static void assertAt(CircleAreaEntity e, float x, float y) {
		assertEquals(x, e.getPosition().x, 1e-3f);
		assertEquals(y, e.getPosition().y, 1e-3f);
	}

	@Test
	void entitiesAreSpacedEvenlyAcrossSegments() {
		EntityPath path = new EntityPath(new Point2(0f, 0f), new Point2(10f, 0f), new Point2(10f, 0f),
				new Point2(10f, 10f));
		List<CircleAreaEntity> ents = entities(5);
		path.moveEntitiesToPath(ents);
		// At 14 units/s the first entity needs 505 ms from (-5, -5) to (0, 0): halfway at 252.
		path.update(null, 252);
		assertEquals(-2.5f, ents.get(0).getPosition().x, 0.02f);
		assertEquals(-2.5f, ents.get(0).getPosition().y, 0.02f);
		path.update(null, 5000);
		// The total length is 20 (10 across, 10 up); scaled by 0.999 and split into four gaps,
		// that is 4.995 per gap.
		float spacing = 20f * 0.999f / 4;
		assertAt(ents.get(0), 0f, 0f);
		assertAt(ents.get(1), spacing, 0f);
		assertAt(ents.get(2), 2 * spacing, 0f);
		// 3 x 4.995 = 14.985 is 4.985 past the corner at (10, 0), so the fourth entity sits at
		// (10, 4.985).
		assertAt(ents.get(3), 10f, 3 * spacing - 10f);
		assertAt(ents.get(4), 10f, 4 * spacing - 10f);
	}

	@Test
	void aPointObjectRepeatedInThePathIsSkipped() {
		Point2 start = new Point2(0f, 0f);
		Point2 corner = new Point2(10f, 0f);
		// The same start and corner objects appear twice, yet the spacing still uses two gaps over
		// a length of 20. That gives 9.99 each, placing the third entity at (10, 9.98).
		EntityPath path = new EntityPath(start, start, corner, corner, new Point2(10f, 10f));
		List<CircleAreaEntity> ents = entities(3);
		path.moveEntitiesToPath(ents);
		path.update(null, 5000);
		float spacing = 20f * 0.999f / 2;
		assertAt(ents.get(0), 0f, 0f);
		assertAt(ents.get(1), spacing, 0f);
		assertAt(ents.get(2), 10f, 2 * spacing - 10f);
	}

	@Test
	void aSingleEntityGoesToTheFirstPoint() {
		EntityPath path = new EntityPath(Arrays.asList(new Point2(3f, 4f), new Point2(10f, 0f)));
		List<CircleAreaEntity> ents = entities(1);
		path.moveEntitiesToPath(ents);
		path.update(null, 5000);
		assertAt(ents.get(0), 3f, 4f);
	}
}
