package ca.nortevex.gmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import ca.nortevex.gmd.entity.cells.LeaderCell;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

/** A level's slides fade in and out on their timeline, and Space/Return skips the show. */
class LevelSlideShowTest {

	/** The grey of the play area against the white placeholder slide, inside the slide's frame. */
	private static float inSlide() {
		Game.render();
		return Game.pixel(150, 480)[0];
	}

	@Test
	void theTutorialSlideFadesInAndOutOnItsTimeline() {
		Game.startTutorials();
		float background = 200 / 255f;
		// Tutorial 1's slide starts at 1000 ms and fades in and out over 400 ms around 20000 ms.
		Game.run(900);
		assertEquals(background, inSlide(), 0.01f);
		Game.run(300);
		assertEquals((1f + background) / 2, inSlide(), 0.02f);
		Game.run(1000);
		assertEquals(1f, inSlide(), 0.01f);
		Game.run(19400);
		assertEquals((1f + background) / 2, inSlide(), 0.02f);
		Game.run(400);
		assertEquals(background, inSlide(), 0.01f);
		assertNull(Game.get(Game.play(), "currentSlideShow"));
	}

	@Test
	void onlyAPressThatBeginsDuringTheShowSkipsIt() {
		// Return on Start begins the run; the held key skips nothing.
		Game.menu().selOption = MenuState.MenuOption.START;
		Game.press(KeyEvent.VK_ENTER, Keyboard.KEY_RETURN);
		Game.run(100);
		assertEquals(InGameState.NAME, Game.state().getName());
		Game.run(500);
		Game.release(KeyEvent.VK_ENTER, Keyboard.KEY_RETURN);
		Game.run(100);
		assertNotNull(Game.get(Game.play(), "currentSlideShow"));
		assertEquals(0, Game.entities(LeaderCell.class).size());

		Game.press(KeyEvent.VK_SPACE, Keyboard.KEY_SPACE);
		Game.run(20);
		Game.release(KeyEvent.VK_SPACE, Keyboard.KEY_SPACE);
		assertNull(Game.get(Game.play(), "currentSlideShow"));
		assertEquals(1, Game.entities(LeaderCell.class).size());

		// Return skips too, here the show of the restarted level.
		Game.play().setLevelFailed();
		Game.run(3000);
		assertNotNull(Game.get(Game.play(), "currentSlideShow"));
		Game.press(KeyEvent.VK_ENTER, Keyboard.KEY_RETURN);
		Game.run(20);
		Game.release(KeyEvent.VK_ENTER, Keyboard.KEY_RETURN);
		assertNull(Game.get(Game.play(), "currentSlideShow"));
		assertFalse(Game.entities(LeaderCell.class).isEmpty());
	}
}
