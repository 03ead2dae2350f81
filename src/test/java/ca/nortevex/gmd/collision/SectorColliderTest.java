package ca.nortevex.gmd.collision;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.nortevex.gmd.Game;
import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.entity.cells.RedBloodCell;
import ca.nortevex.gmd.entity.tutorial.CircleAreaEntity;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The play state's broad phase: only entities placed in a common sector are tested, both sides told. */
class SectorColliderTest {

	/** The collider of the play state: 13 rows and 9 columns over 56 x 46 units from (-28, -23). */
	private final Collider collider = new SectorCollider(13, 9, new Point2(-28f, -23f), new Vector2(56f, 46f));

	/** Collisions that an area reports, as the tutorial levels listen for them. */
	private static List<Entity> listen(CircleAreaEntity area) {
		List<Entity> others = new ArrayList<Entity>();
		area.addListener(new Entity.EntityListener() {
			@Override
			public void actionPerformed(Entity.EntityEvent event) {
				others.add(((Entity.CollideEvent) event).getOther());
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				actionPerformed((Entity.EntityEvent) e);
			}
		});
		return others;
	}

	private static CircleAreaEntity area(float x, float y, float radius) {
		return new CircleAreaEntity(new Point2(x, y), new Vector2(radius, radius));
	}

	@Test
	void overlappingEntitiesInOneSectorAreBothNotified() {
		CircleAreaEntity a = area(1f, 1f, 0.5f);
		CircleAreaEntity b = area(1.8f, 1f, 0.5f);
		CircleAreaEntity apart = area(20f, -15f, 0.5f);
		List<Entity> seenByA = listen(a);
		List<Entity> seenByB = listen(b);
		List<Entity> seenByApart = listen(apart);
		collider.performCollisionDetection(Arrays.asList(a, b, apart), null);
		assertEquals(Arrays.asList(b), seenByA);
		assertEquals(Arrays.asList(a), seenByB);
		assertTrue(seenByApart.isEmpty());
	}

	@Test
	void largeBoundsReachIntoNeighbouringSectors() {
		Game.window();
		// The area's centre lies in sector row 6, the cell in row 7; the area is also placed in
		// the sectors of points half its size away.
		CircleAreaEntity area = area(0f, 0f, 4f);
		RedBloodCell cell = new RedBloodCell();
		cell.setPosition(new Point2(0f, 2.5f));
		RedBloodCell outside = new RedBloodCell();
		outside.setPosition(new Point2(3.5f, 30f));
		List<Entity> seen = listen(area);
		collider.performCollisionDetection(Arrays.asList(area, cell, outside), null);
		assertEquals(1, seen.size());
		assertSame(cell, seen.get(0));
	}
}
