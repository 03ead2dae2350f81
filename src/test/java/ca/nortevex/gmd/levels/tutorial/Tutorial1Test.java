/*
 * Plays Tutorial 1 with simulated key holds that steer the leader toward the current circle,
 * recording each new circle position. It checks that the level ends with the five circles touched
 * in the expected order.
 */
package ca.nortevex.gmd.levels.tutorial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ca.nortevex.gmd.Game;
import ca.nortevex.gmd.InGameState;
import ca.nortevex.gmd.entity.Player;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

/** Steered with W, A, S and D, the leader touches five circles in turn and completes Tutorial 1. */
class Tutorial1Test {

	@Test
	void touchingTheFiveCirclesInTurnCompletesTheLevel() {
		InGameState play = Game.startTutorials();
		Game.skipShow();
		Tutorial1 level = (Tutorial1) play.getCurrentLevel();
		List<Point2> touched = new ArrayList<Point2>();
		// Steps 10 ms at a time, for at most 60 s, until the level changes.
		for (int t = 0; play.getCurrentLevel() == level && t < 60000; t += 10) {
			Point2 target = level.currentRegion.getPosition();
			// Records a circle only when it differs from the last one recorded, so each target
			// appears once.
			if (touched.isEmpty() || !touched.get(touched.size() - 1).equals(target)) {
				touched.add(target);
			}
			Vector2 d = target.subtract(Player.get().getLeaderCell().getPosition());
			// Each axis gets a key only when the offset on it exceeds 1.5 units; 0 leaves that
			// axis unpressed.
			Game.hold(d.x > 1.5f ? Keyboard.KEY_D : d.x < -1.5f ? Keyboard.KEY_A : 0,
					d.y > 1.5f ? Keyboard.KEY_W : d.y < -1.5f ? Keyboard.KEY_S : 0);
			Game.run(10);
		}
		Game.hold();
		assertNull(play.getCurrentLevel());
		assertEquals("Level Complete", Game.get(play, "message"));
		assertEquals(Arrays.asList(new Point2(19.75f, 0), new Point2(-19.75f, 0),
				new Point2(-19.75f, -13.049999f), new Point2(19.75f, 13.049999f), new Point2(0, 0)), touched);
	}
}
