package ca.nortevex.gmd;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

/** Job 13: Left Shift and = start the next level, once for each 400 ms they are held. */
class SkipLevelTest {

	@Test
	void leftShiftAndEqualsStartTheNextLevel() {
		Game.startGame();
		Game.settle();
		Game.press(KeyEvent.VK_SHIFT, Keyboard.KEY_LSHIFT);
		Game.press(KeyEvent.VK_EQUALS, Keyboard.KEY_EQUALS);
		Game.run(300);
		assertSame(InGameState.GAME_LEVELS.get(1), Game.play().getCurrentLevel());
		Game.run(200);
		assertSame(InGameState.GAME_LEVELS.get(2), Game.play().getCurrentLevel());
		Game.release(KeyEvent.VK_EQUALS, Keyboard.KEY_EQUALS);
		Game.release(KeyEvent.VK_SHIFT, Keyboard.KEY_LSHIFT);
	}
}
