/*
 * Builds circle, rectangle and list bounds around CircleAreaEntity instances and checks
 * collidesWith in both directions on hand-placed shapes. The entity's size acts as the radius of
 * CircleBounds: a size-1 circle at the origin reaches x 1, past the rectangle that starts at x
 * 0.5.
 */
package ca.nortevex.gmd.collision;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.nortevex.gmd.entity.tutorial.CircleAreaEntity;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import org.junit.jupiter.api.Test;

/** Bounds pick the test for the other bounds' type; a list collides when any member does. */
class BoundsTest {

	private static CircleAreaEntity entity(float x, float y, float w, float h) {
		return new CircleAreaEntity(new Point2(x, y), new Vector2(w, h));
	}

	@Test
	void eachPairOfTypesUsesItsOwnTest() {
		ObjectBounds circle = new CircleBounds(entity(0f, 0f, 1f, 1f));
		// Rectangles are centred on their entity: this one spans x 0.5 to 4.5.
		ObjectBounds rect = new RectBounds(entity(2.5f, 0f, 4f, 2f));
		ObjectBounds farRect = new RectBounds(entity(10f, 0f, 4f, 2f));
		ObjectBounds touchingRect = new RectBounds(entity(6.5f, 0f, 4f, 2f));
		assertTrue(circle.collidesWith(rect));
		assertTrue(rect.collidesWith(circle));
		assertFalse(circle.collidesWith(farRect));
		assertTrue(rect.collidesWith(new RectBounds(entity(5f, 1f, 4f, 2f))));
		// This rectangle spans x 4.5 to 8.5, sharing only the edge x 4.5 with the first, and edge
		// contact is no collision.
		assertFalse(rect.collidesWith(touchingRect));
		// Centres 1.5 apart against radii summing to 2.
		assertTrue(circle.collidesWith(new CircleBounds(entity(1.5f, 0f, 1f, 1f))));
	}

	@Test
	void aListCollidesWhenAnyMemberDoes() {
		CircleAreaEntity owner = entity(0f, 0f, 1f, 1f);
		ObjectBounds circle = new CircleBounds(entity(0f, 0f, 1f, 1f));
		BoundsList list = new BoundsList(owner, new RectBounds(entity(10f, 0f, 1f, 1f)));
		assertFalse(circle.collidesWith(list));
		list.addBounds(new CircleBounds(entity(1f, 0f, 0.5f, 0.5f)));
		assertTrue(circle.collidesWith(list));
		assertTrue(list.collidesWith(circle));
		// A list with no members never collides, even though its owner sits on the circle, so the
		// owner's own shape is not tested.
		assertFalse(new BoundsList(owner).collidesWith(circle));
		// Two lists test member against member.
		ObjectBounds near = new BoundsList(owner, new CircleBounds(entity(1.5f, 0f, 0.5f, 0.5f)));
		assertTrue(list.collidesWith(near));
		assertFalse(list.collidesWith(new BoundsList(owner, new CircleBounds(entity(5f, 5f, 1f, 1f)))));
	}
}
