package ca.nortevex.gmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.nortevex.gmd.entity.Player;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

/** The leader speeds up to 22 units/s while a movement key is held and slows once released. */
class LeaderSpeedTest {

	@Test
	void theLeaderSpeedsUpToItsLimitAndSlowsWhenReleased() {
		Game.startTutorials();
		Game.skipShow();
		Vector2 velocity = Player.get().getLeaderCell().getVelocity();
		Player.get().setLeaderPosition(new Point2(-25f, -18f));

		Game.press(KeyEvent.VK_D, Keyboard.KEY_D);
		Game.press(KeyEvent.VK_W, Keyboard.KEY_W);
		Game.run(100);
		assertTrue(velocity.x > 2f && velocity.x < 10f, "speeding up: " + velocity.x);
		Game.run(900);
		// Player caps the speed at 22; the cell's own drag then takes a little off each update.
		assertEquals(22f, velocity.x, 0.05f);
		assertEquals(22f, velocity.y, 0.05f);
		Game.release(KeyEvent.VK_D, Keyboard.KEY_D);
		Game.release(KeyEvent.VK_W, Keyboard.KEY_W);
		Game.run(500);
		assertTrue(velocity.x < 16f && velocity.x > 8f, "slowing: " + velocity.x);
		assertTrue(velocity.y < 16f && velocity.y > 8f, "slowing: " + velocity.y);

		Player.get().setLeaderPosition(new Point2(25f, 18f));
		Game.press(KeyEvent.VK_A, Keyboard.KEY_A);
		Game.press(KeyEvent.VK_S, Keyboard.KEY_S);
		Game.run(1000);
		Game.release(KeyEvent.VK_A, Keyboard.KEY_A);
		Game.release(KeyEvent.VK_S, Keyboard.KEY_S);
		assertEquals(-22f, velocity.x, 0.05f);
		assertEquals(-22f, velocity.y, 0.05f);
	}
}
