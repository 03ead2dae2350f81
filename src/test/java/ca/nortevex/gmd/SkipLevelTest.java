package ca.nortevex.gmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

/**
 * Left Shift and = start the next level, once for each 400 ms they are held, also while a
 * level still shows its slide show; after the last level the menu comes back.
 */
class SkipLevelTest {

	@Test
	void leftShiftAndEqualsStartTheNextLevelDuringTheSlideShows() {
		Game.startTutorials();
		Game.run(100);
		Game.press(KeyEvent.VK_SHIFT, Keyboard.KEY_LSHIFT);
		Game.press(KeyEvent.VK_EQUALS, Keyboard.KEY_EQUALS);
		for (int i = 1; i < 4; i++) {
			Game.run(i == 1 ? 300 : 400);
			assertSame(InGameState.TUTORIAL_LEVELS.get(i), Game.play().getCurrentLevel());
		}
		Game.run(400);
		assertEquals(MenuState.NAME, Game.state().getName());
		Game.release(KeyEvent.VK_EQUALS, Keyboard.KEY_EQUALS);
		Game.release(KeyEvent.VK_SHIFT, Keyboard.KEY_LSHIFT);

		// A new run ends Tutorial 4, which never left its slide show.
		((MenuState) Game.state()).selOption = MenuState.MenuOption.TUTORIAL;
		Game.type(KeyEvent.VK_ENTER, Keyboard.KEY_RETURN);
		Game.run(20);
		assertSame(InGameState.TUTORIAL_LEVELS.get(0), Game.play().getCurrentLevel());
	}
}
