/*
 * Checks the main menu through the Game test harness: the window's title and display mode at
 * start, the drawn rows sampled pixel by pixel, the selection moved by arrow and W/S keys with
 * wrap-round, and Space or Return starting the game or tutorial run. Each test sets the selection
 * to Start through menu() before drawing or pressing keys, so every expected option is counted
 * from Start.
 */
package ca.nortevex.gmd;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import ca.nortevex.gmd.MenuState.MenuOption;
import ca.nortevex.gmd.levels.tutorial.Tutorial1;
import ca.nortevex.gmd.levels.sick.Sick1;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;

/** The game starts in an 800x600 window at the main menu, which is navigated and confirmed. */
class MenuTest {

	/**
	 * RGB colours in the 0 to 1 range that Game.pixel returns, compared with a tolerance of 0.01;
	 * yellow marks the selected row.
	 */
	private static final float[] YELLOW = { 1f, 1f, 0f };
	private static final float[] BLACK = { 0f, 0f, 0f };
	private static final float[] WHITE = { 1f, 1f, 1f };

	/**
	 * Sets the selection by field rather than by key, so a test starts at Start whatever selection
	 * earlier key presses left.
	 */
	private MenuState menu() {
		MenuState menu = Game.menu();
		menu.selOption = MenuOption.START;
		return menu;
	}

	@Test
	void startsAtTheMainMenuDrawnInAnEightHundredBySixHundredWindow() {
		assertEquals(MenuState.NAME, Game.firstState().getName());
		assertEquals("ZELLE", Display.getTitle());
		assertEquals(800, Display.getDisplayMode().getWidth());
		assertEquals(600, Display.getDisplayMode().getHeight());

		menu();
		Game.render();
		// Title row, then Tutorial, Start (selected) and Exit, centred; each character a block.
		assertArrayEquals(WHITE, Game.pixel(400, 226), 0.01f);
		assertArrayEquals(BLACK, Game.pixel(400, 296), 0.01f);
		// The option rows sit 42 pixels apart (296, 338, 380), so the middle one is Start, yellow
		// because menu() selected it.
		assertArrayEquals(YELLOW, Game.pixel(400, 338), 0.01f);
		assertArrayEquals(BLACK, Game.pixel(400, 380), 0.01f);
		// Outside the rows: the grey background.
		assertArrayEquals(new float[] { 150 / 255f, 150 / 255f, 150 / 255f }, Game.pixel(300, 338), 0.01f);
		assertArrayEquals(new float[] { 150 / 255f, 150 / 255f, 150 / 255f }, Game.pixel(300, 380), 0.01f);
	}

	@Test
	void upDownAndWSMoveTheSelectionAndWrapRound() {
		MenuState menu = menu();
		// The order is Tutorial, Start, Exit and wraps at both ends: Down from Start gives Exit, S
		// from Exit wraps to Tutorial, and Up from Tutorial wraps back to Exit.
		Game.type(KeyEvent.VK_DOWN, Keyboard.KEY_DOWN);
		Game.run(10);
		assertEquals(MenuOption.EXIT, menu.selOption);
		Game.type(KeyEvent.VK_S, Keyboard.KEY_S);
		Game.run(10);
		assertEquals(MenuOption.TUTORIAL, menu.selOption);
		Game.type(KeyEvent.VK_UP, Keyboard.KEY_UP);
		Game.run(10);
		assertEquals(MenuOption.EXIT, menu.selOption);
		// Both presses are handled within one run: Exit, then Start, then Tutorial.
		Game.type(KeyEvent.VK_W, Keyboard.KEY_W);
		Game.type(KeyEvent.VK_W, Keyboard.KEY_W);
		Game.run(10);
		assertEquals(MenuOption.TUTORIAL, menu.selOption);
	}

	@Test
	void spaceOnStartAndReturnOnTutorialBeginTheirRuns() {
		menu();
		Game.type(KeyEvent.VK_SPACE, Keyboard.KEY_SPACE);
		Game.run(10);
		assertEquals(InGameState.NAME, Game.state().getName());
		assertSame(InGameState.GAME_LEVELS.get(0), Game.play().getCurrentLevel());
		assertEquals(Sick1.class, Game.play().getCurrentLevel().getClass());

		MenuState menu = menu();
		menu.selOption = MenuOption.TUTORIAL;
		Game.type(KeyEvent.VK_ENTER, Keyboard.KEY_RETURN);
		Game.run(10);
		assertEquals(InGameState.NAME, Game.state().getName());
		assertSame(InGameState.TUTORIAL_LEVELS.get(0), Game.play().getCurrentLevel());
		assertEquals(Tutorial1.class, Game.play().getCurrentLevel().getClass());
	}
}
