/*
 * Checks that an entity's update moves it by its velocity over the elapsed milliseconds, with the
 * decay applied first. It also checks that the entity is clamped at the four level edges, where
 * only the blocked axis loses its speed, and that a move is reported to listeners as one
 * EntityMoveEvent.
 */
package ca.nortevex.gmd.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.nortevex.gmd.entity.tutorial.CircleAreaEntity;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Entities move by their velocity, damped once per update, and stop at the level's edges. */
class AbstractEntityTest {

	/**
	 * Builds a 1 x 1 CircleAreaEntity. No decay is set, and the edge cases expect none: y moves by
	 * the full 50 x 0.01 = 0.5.
	 */
	private static AbstractEntity moving(float x, float y, float vx, float vy) {
		AbstractEntity e = new CircleAreaEntity(new Point2(x, y), new Vector2(1f, 1f));
		e.setVelocity(new Vector2(vx, vy));
		return e;
	}

	@Test
	void movementIsDampedAndClampedAtEachEdge() {
		AbstractEntity e = moving(1f, 2f, 10f, -20f);
		e.setVelocityDecay(0.5f);
		// In 100 ms with decay 0.5 the velocity halves to (5, -10) before it is used, so the move
		// is 0.1 s x (5, -10) = (0.5, -1), giving (1.5, 1).
		e.update(null, 100);
		assertEquals(new Point2(1.5f, 1f), e.getPosition());
		assertEquals(new Vector2(5f, -10f), e.getVelocity());

		// Past an edge the entity stops on it, and only that axis loses its speed.
		e = moving(27f, 0f, 100f, 50f);
		// Unclamped, x would reach 27 + 100 x 0.01 = 28, so the expected 27.15 is the right edge.
		// The same bound is mirrored on the left, and the vertical bound is 20.25.
		e.update(null, 10);
		assertEquals(new Point2(27.15f, 0.5f), e.getPosition());
		assertEquals(new Vector2(0f, 50f), e.getVelocity());
		e = moving(-27f, 0f, -100f, 0f);
		e.update(null, 10);
		assertEquals(-27.15f, e.getPosition().x);
		e = moving(0f, 20f, 30f, 100f);
		e.update(null, 10);
		assertEquals(new Point2(0.3f, 20.25f), e.getPosition());
		assertEquals(new Vector2(30f, 0f), e.getVelocity());
		e = moving(0f, -20f, 0f, -100f);
		e.update(null, 10);
		assertEquals(-20.25f, e.getPosition().y);
	}

	@Test
	void movingAlongOneAxisTellsTheListeners() {
		AbstractEntity e = moving(0f, 0f, 5f, 0f);
		e.dispatchesMoveEvents = true;
		List<Entity.EntityEvent> events = new ArrayList<Entity.EntityEvent>();
		e.addListener(new Entity.EntityListener() {
			@Override
			public void actionPerformed(Entity.EntityEvent event) {
				events.add(event);
			}

			@Override
			public void actionPerformed(ActionEvent event) {
				// Passes the AWT-typed overload on to the entity-typed one, so either dispatch
				// route records the event.
				actionPerformed((Entity.EntityEvent) event);
			}
		});
		e.update(null, 10);
		assertEquals(1, events.size());
		assertTrue(events.get(0) instanceof Entity.EntityMoveEvent);
	}
}
