/*
 * Plays Tutorial 3 with two rings of ten white cells, at x = -4 and x = 4. Each ring is lassoed
 * with a middle-button drag and sent along a left-button trail into its circle. A second case
 * renders a lasso and checks that its fill tints a pixel inside it.
 */
package ca.nortevex.gmd.levels.tutorial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.nortevex.gmd.Game;
import ca.nortevex.gmd.InGameState;
import ca.nortevex.gmd.entity.Player;
import ca.nortevex.gmd.entity.cells.WhiteBloodCell;
import ca.nortevex.gmd.util.Point2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * A middle-drag lasso selects only the followers inside it, and only those follow the next
 * trail; ten in each circle complete Tutorial 3.
 */
class Tutorial3Test {

	private static Point2 p(float x, float y) {
		return new Point2(x, y);
	}

	/**
	 * Fails on the first cell that lies at least distance from centre, naming that cell.
	 */
	private static void assertNear(List<WhiteBloodCell> cells, Point2 centre, float distance) {
		for (WhiteBloodCell c : cells) {
			assertTrue(c.getPosition().subtract(centre).getLength() < distance, c.toString());
		}
	}

	@Test
	void lassoedFollowersAloneTakeEachTrailIntoTheirCircle() {
		InGameState play = Game.startTutorials();
		play.nextLevel();
		play.nextLevel();
		Game.skipShow();
		Tutorial3 level = (Tutorial3) play.getCurrentLevel();
		Game.run(20);
		List<WhiteBloodCell> left = new ArrayList<WhiteBloodCell>(level.whiteCells);
		// The last ten of the level's cells form the right ring, and the first ten form the left
		// ring.
		List<WhiteBloodCell> right = new ArrayList<WhiteBloodCell>(left.subList(10, 20));
		left.removeAll(right);
		Tutorial2Test.gather(left, p(-4f, 0f));
		Tutorial2Test.gather(right, p(4f, 0f));
		Tutorial2Test.call();
		// The set is read once and checked again after each lasso, so these checks expect the
		// Player to change this same set in place.
		Set<WhiteBloodCell> selected = Game.get(Player.get(), "selectedWhiteCells");
		assertEquals(20, selected.size());

		// The rectangle from x -6.5 to -1.5 and y -2.5 to 2.5 holds the whole left ring, whose
		// cells sit 1.5 units from (-4, 0), and none of the right ring.
		Game.drag(2, 160, p(-6.5f, 2.5f), p(-1.5f, 2.5f), p(-1.5f, -2.5f), p(-6.5f, -2.5f));
		assertEquals(new HashSet<WhiteBloodCell>(left), selected);
		// The others still follow, without the selection's glow.
		for (WhiteBloodCell c : right) {
			assertTrue(c.isFollowing() && !Game.<Boolean>get(c, "hasGlowOverride"));
		}
		Game.drag(0, 40, p(-18f, 0f), p(-16.5f, 0f), p(-15f, 0f), p(-13.5f, 0f));
		Tutorial2Test.form();
		// The left cells must end near the middle of the trail from -18 to -13.5. The right cells
		// must stay within their 1.5-unit ring plus a small margin.
		assertNear(left, p(-15.75f, 0f), 6.6f);
		assertNear(right, p(4f, 0f), 1.6f);

		Game.drag(2, 160, p(1.5f, 2.5f), p(6.5f, 2.5f), p(6.5f, -2.5f), p(1.5f, -2.5f));
		assertEquals(new HashSet<WhiteBloodCell>(right), selected);
		Game.drag(0, 40, p(13.5f, 0f), p(15f, 0f), p(16.5f, 0f), p(18f, 0f));
		Tutorial2Test.form();
		assertNull(play.getCurrentLevel());
		assertEquals("Level Complete", Game.get(play, "message"));
	}

	@Test
	void aLassoOfThreePointsIsFilled() {
		InGameState play = Game.startTutorials();
		play.nextLevel();
		play.nextLevel();
		Game.skipShow();
		// The point (0, 12) lies inside the triangle (-6, 8), (6, 8), (0, 18) drawn below. Its
		// pixel is sampled before the lasso and again while the middle button is still held.
		int[] inside = Game.screen(p(0f, 12f));
		Game.render();
		float[] before = Game.pixel(inside[0], inside[1]);
		Game.mouseMove(p(-6f, 8f));
		Game.mousePress(2);
		Game.run(40);
		Game.mouseMove(p(6f, 8f));
		Game.run(40);
		Game.mouseMove(p(0f, 18f));
		Game.run(40);
		Game.render();
		float[] filled = Game.pixel(inside[0], inside[1]);
		Game.mouseRelease(2);
		// The light blue fill tints the background.
		assertTrue(filled[2] - filled[0] > before[2] - before[0] + 0.03f);
	}
}
