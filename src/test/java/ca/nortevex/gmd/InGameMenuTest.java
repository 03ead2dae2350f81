package ca.nortevex.gmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import ca.nortevex.gmd.MenuState.MenuOption;
import ca.nortevex.gmd.levels.Level;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

/** Esc in play opens the in-game menu: Continue resumes, Tutorial and Start begin runs. */
class InGameMenuTest {

	private static MenuState escape() {
		Game.press(KeyEvent.VK_ESCAPE, Keyboard.KEY_ESCAPE);
		Game.run(20);
		Game.release(KeyEvent.VK_ESCAPE, Keyboard.KEY_ESCAPE);
		assertEquals(InGameMenuState.NAME, Game.state().getName());
		return (MenuState) Game.state();
	}

	@Test
	void escapeOpensTheMenuAtContinueWithoutReplayingKeysPressedInPlay() {
		Game.startGame();
		Game.skipShow();
		Level level = Game.play().getCurrentLevel();
		MenuState inGameMenu = (MenuState) Game.<Map<String, GameState>>get(Game.window(), "gameStates")
				.get(InGameMenuState.NAME);
		inGameMenu.selOption = MenuOption.CONTINUE;
		// More key events than LWJGL's buffer and queue hold together, typed in play; an odd number
		// of S presses, so a menu that acted on them would move off Continue.
		for (int i = 0; i < 127; i++) {
			Game.type(KeyEvent.VK_S, Keyboard.KEY_S);
			Game.run(10);
		}
		MenuState menu = escape();
		assertSame(inGameMenu, menu);
		assertEquals(Arrays.asList(MenuOption.CONTINUE, MenuOption.TUTORIAL, MenuOption.START, MenuOption.EXIT),
				menu.getAllOptions());
		Game.run(100);
		assertEquals(InGameMenuState.NAME, Game.state().getName());
		assertEquals(MenuOption.CONTINUE, menu.selOption);

		Game.type(KeyEvent.VK_ENTER, Keyboard.KEY_RETURN);
		Game.run(20);
		assertEquals(InGameState.NAME, Game.state().getName());
		assertSame(level, Game.play().getCurrentLevel());
	}

	@Test
	void tutorialAndStartInTheMenuBeginTheirRunsAtTheFirstLevel() {
		Game.startGame();
		MenuState menu = escape();
		menu.selOption = MenuOption.CONTINUE;
		Game.type(KeyEvent.VK_DOWN, Keyboard.KEY_DOWN);
		Game.type(KeyEvent.VK_ENTER, Keyboard.KEY_RETURN);
		Game.run(20);
		assertEquals(InGameState.NAME, Game.state().getName());
		assertSame(InGameState.TUTORIAL_LEVELS.get(0), Game.play().getCurrentLevel());

		// Chosen while "Level Complete" still shows, the new run stays at its first level.
		Game.play().setLevelComplete();
		Game.run(100);
		menu = escape();
		menu.selOption = MenuOption.START;
		Game.type(KeyEvent.VK_SPACE, Keyboard.KEY_SPACE);
		Game.run(3500);
		assertEquals(InGameState.NAME, Game.state().getName());
		assertSame(InGameState.GAME_LEVELS.get(0), Game.play().getCurrentLevel());
	}
}
