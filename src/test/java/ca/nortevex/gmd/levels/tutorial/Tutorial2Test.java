package ca.nortevex.gmd.levels.tutorial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.nortevex.gmd.Game;
import ca.nortevex.gmd.InGameState;
import ca.nortevex.gmd.entity.Player;
import ca.nortevex.gmd.entity.cells.WhiteBloodCell;
import ca.nortevex.gmd.paths.EntityPath;
import ca.nortevex.gmd.util.Point2;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

/**
 * C calls the white cells near the leader, which follow and glow; a left-drag draws a trail
 * and Space sends the followers along it; all twenty in the circle complete Tutorial 2.
 */
class Tutorial2Test {

	static void call() {
		Game.press(KeyEvent.VK_C, Keyboard.KEY_C);
		Game.run(20);
		Game.release(KeyEvent.VK_C, Keyboard.KEY_C);
		Game.run(800);
	}

	static void form() {
		Game.press(KeyEvent.VK_SPACE, Keyboard.KEY_SPACE);
		Game.run(20);
		Game.release(KeyEvent.VK_SPACE, Keyboard.KEY_SPACE);
		Game.run(2000);
	}

	static boolean glows(WhiteBloodCell cell) {
		return Game.<Boolean>call(cell, "hasGlow");
	}

	/** Places the cells on a small ring round a point, as a player would gather them. */
	static void gather(List<WhiteBloodCell> cells, Point2 centre) {
		for (int i = 0; i < cells.size(); i++) {
			double a = 2 * Math.PI * i / cells.size();
			cells.get(i).setPosition(centre.add((float) Math.cos(a) * 1.5f, (float) Math.sin(a) * 1.5f));
		}
	}

	@Test
	void calledCellsFollowTheTrailIntoTheCircle() {
		InGameState play = Game.startTutorials();
		play.nextLevel();
		Game.skipShow();
		Tutorial2 level = (Tutorial2) play.getCurrentLevel();
		Game.run(20);
		List<WhiteBloodCell> cells = new ArrayList<WhiteBloodCell>(level.whiteCells);
		WhiteBloodCell far = cells.remove(0);
		gather(cells, new Point2(-15f, 10f));
		Player.get().setLeaderPosition(new Point2(-15f, 10f));
		far.setPosition(new Point2(20f, 15f));

		call();
		for (WhiteBloodCell c : cells) {
			assertTrue(c.isFollowing() && glows(c));
		}
		assertFalse(far.isFollowing() || glows(far));
		Player.get().setLeaderPosition(new Point2(19f, 15f));
		call();
		assertTrue(far.isFollowing() && glows(far));

		// A trail across the middle of the circle; Space sends every follower along it.
		Game.drag(0, 40, new Point2(-6f, 0f), new Point2(-3f, 0f), new Point2(0f, 0f), new Point2(3f, 0f),
				new Point2(6f, 0f));
		form();
		EntityPath path = Game.get(Player.get(), "entityPath");
		assertEquals(6f, path.getPath().get(0).x, 0.1f);
		for (Point2 p : path.getPath()) {
			assertEquals(0f, p.y, 0.1f);
		}
		cells.add(far);
		for (WhiteBloodCell c : cells) {
			assertTrue(c.getPosition().getLength() < 8.6f);
		}
		assertNull(play.getCurrentLevel());
		assertEquals("Level Complete", Game.get(play, "message"));
	}
}
