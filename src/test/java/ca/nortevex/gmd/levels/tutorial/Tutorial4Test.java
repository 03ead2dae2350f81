package ca.nortevex.gmd.levels.tutorial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.nortevex.gmd.Game;
import ca.nortevex.gmd.InGameState;
import ca.nortevex.gmd.entity.MouseFlingEntity;
import ca.nortevex.gmd.entity.cells.RedBloodCell;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A right press on a red cell and a release fling the cell toward the pointer, at a speed
 * from the pull capped at 9 units; all ten in the circle complete Tutorial 4.
 */
class Tutorial4Test {

	/** Right press on the cell, pull to the given point, release. */
	private static void fling(MouseFlingEntity flinger, RedBloodCell cell, Point2 pull) {
		Game.mouseMove(cell.getPosition());
		Game.mousePress(1);
		Game.run(20);
		assertSame(cell, Game.get(flinger, "flingee"));
		Game.mouseMove(pull);
		Game.run(10);
		Game.mouseRelease(1);
		Game.run(10);
	}

	@Test
	void flungCellsFlyTowardThePointerIntoTheCircle() {
		InGameState play = Game.startTutorials();
		for (int i = 0; i < 3; i++) {
			play.nextLevel();
		}
		Game.skipShow();
		Tutorial4 level = (Tutorial4) play.getCurrentLevel();
		Game.run(20);
		MouseFlingEntity flinger = Game.entities(MouseFlingEntity.class).get(0);
		List<RedBloodCell> cells = new ArrayList<RedBloodCell>(level.redCells);
		// Each cell in the middle of a collision sector (56 x 46 units from (-28, -23), 9 x 13),
		// so the pointer over it falls in the same sector.
		for (int i = 0; i < cells.size(); i++) {
			cells.get(i).setPosition(new Point2(-28f + (i % 5 * 2 + 0.5f) * 56f / 9f,
					-23f + (i < 5 ? 2.5f : 10.5f) * 46f / 13f));
		}

		// A long pull is capped at 9 units: speed 9 x 3.
		RedBloodCell first = cells.get(0);
		Point2 start = first.getPosition().clone();
		fling(flinger, first, start.add(12f, 0f));
		assertEquals(27f, first.getVelocity().getLength(), 0.05f);
		assertEquals(0f, first.getVelocity().y, 0.1f);
		first.setPosition(start);
		first.setVelocity(new Vector2());

		// A short pull toward the centre: the cell drifts 25 times the pull before it stops.
		for (RedBloodCell c : cells) {
			Point2 from = c.getPosition().clone();
			Vector2 toCentre = new Point2().subtract(from);
			fling(flinger, c, from.add(toCentre.divide(25f)));
			Vector2 v = c.getVelocity();
			assertEquals(toCentre.getLength() * 3f / 25f, v.getLength(), 0.3f);
			assertTrue(v.normalize().subtract(toCentre.normalize()).getLength() < 0.1f);
		}
		Game.runUntil(40000, () -> play.getCurrentLevel() == null);
		for (RedBloodCell c : cells) {
			assertTrue(c.getPosition().getLength() < 8.45f, c.toString());
		}
		assertNull(play.getCurrentLevel());
		assertEquals("Tutorial Complete", Game.get(play, "message"));
	}
}
