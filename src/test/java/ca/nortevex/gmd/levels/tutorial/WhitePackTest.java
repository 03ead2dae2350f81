/*
 * Checks Shift-steering of the called followers in Tutorial 2. With Left Shift and D held the
 * followers reach 22 units/s while the leader slows, letting D go slows them, and S halts them.
 */
package ca.nortevex.gmd.levels.tutorial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.nortevex.gmd.Game;
import ca.nortevex.gmd.InGameState;
import ca.nortevex.gmd.entity.Player;
import ca.nortevex.gmd.entity.cells.WhiteBloodCell;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

/**
 * Left Shift + W/A/S/D steer the selected followers as W/A/S/D steer the leader;
 * S makes them stay where they are.
 */
class WhitePackTest {

	/** Tutorial 2 with its cells called round the leader, which is moving right. */
	private static List<WhiteBloodCell> calledCells() {
		InGameState play = Game.startTutorials();
		play.nextLevel();
		Game.skipShow();
		Game.run(20);
		List<WhiteBloodCell> cells = new ArrayList<WhiteBloodCell>(((Tutorial2) play.getCurrentLevel()).whiteCells);
		Tutorial2Test.gather(cells, new Point2(-20f, 15f));
		Player.get().setLeaderPosition(new Point2(-20f, 15f));
		Tutorial2Test.call();
		// D is still pressed when calledCells returns, so each case starts with the leader already
		// moving right.
		Game.press(KeyEvent.VK_D, Keyboard.KEY_D);
		Game.run(300);
		return cells;
	}

	/**
	 * Adds up each x already divided by the count; an empty list gives 0.
	 */
	private static float meanX(List<WhiteBloodCell> cells) {
		float x = 0;
		for (WhiteBloodCell c : cells) {
			x += c.getPosition().x / cells.size();
		}
		return x;
	}

	@Test
	void leftShiftAndDSpeedUpTheFollowersWhileTheLeaderSlows() {
		List<WhiteBloodCell> cells = calledCells();
		// The leader's velocity vector is kept and read again after the run, so the check expects
		// that same vector to be updated.
		Vector2 leader = Player.get().getLeaderCell().getVelocity();
		float leaderSpeed = leader.x;
		float x = meanX(cells);
		Game.press(KeyEvent.VK_SHIFT, Keyboard.KEY_LSHIFT);
		Game.run(1200);
		assertTrue(leader.x < leaderSpeed, "leader slowing: " + leader.x);
		assertTrue(meanX(cells) > x + 15f, "followers from " + x + " to " + meanX(cells));
		assertEquals(22f, cells.get(0).getVelocity().x, 0.1f);
		Game.release(KeyEvent.VK_D, Keyboard.KEY_D);
		Game.run(500);
		// With Shift still held and D released, the speed must have dropped below 18 but stayed
		// above 10 after 500 ms.
		float speed = cells.get(0).getVelocity().x;
		assertTrue(speed < 18f && speed > 10f, "slowing: " + speed);
		Game.release(KeyEvent.VK_SHIFT, Keyboard.KEY_LSHIFT);
	}

	@Test
	void sStopsTheMovingFollowers() {
		List<WhiteBloodCell> cells = calledCells();
		Game.press(KeyEvent.VK_SHIFT, Keyboard.KEY_LSHIFT);
		Game.run(500);
		Game.release(KeyEvent.VK_D, Keyboard.KEY_D);
		Game.release(KeyEvent.VK_SHIFT, Keyboard.KEY_LSHIFT);
		Game.press(KeyEvent.VK_S, Keyboard.KEY_S);
		Game.run(20);
		// The mean is taken 20 ms after S is pressed and compared 300 ms later, so only a halt
		// that lasts through that time passes.
		float x = meanX(cells);
		Game.run(300);
		Game.release(KeyEvent.VK_S, Keyboard.KEY_S);
		assertEquals(x, meanX(cells), 0.01f);
	}
}
