/*
 * Plays the tutorial run through: for each of the four levels it checks title, subtitle and a
 * running title countdown, lets the slide appear, finishes the show, then completes the level and
 * waits out the message. The last completion shows a different message and returns to the menu
 * with no current level.
 */
package ca.nortevex.gmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.nortevex.gmd.levels.Level;
import ca.nortevex.gmd.levels.slides.Slide;
import ca.nortevex.gmd.levels.slides.SlideShow;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The tutorial run, four levels in order, each with title, subtitle and slide. */
class TutorialRunTest {

	@Test
	void tutorialsFollowInOrderUntilTutorialCompleteLeadsBackToTheMenu() {
		InGameState play = Game.startTutorials();
		String[] subtitles = { "Movement", "Cell Control", "Cell Splitting", "Red Cell Flinging" };
		for (int i = 0; i < 4; i++) {
			Level level = play.getCurrentLevel();
			assertEquals("Tutorial " + (i + 1), level.getLevelName());
			assertEquals(subtitles[i], level.getLevelSubtitle());
			assertTrue(Game.<Integer>get(play, "displayTitleCountdown") > 0);
			// The level's slide shows a second into its show.
			SlideShow show = Game.get(play, "currentSlideShow");
			Game.run(1100);
			assertEquals(1, Game.<List<Slide>>get(show, "slidesShowing").size());
			GameRunTest.finishSlideShow();

			play.setLevelComplete();
			assertEquals(i < 3 ? "Level Complete" : "Tutorial Complete", GameRunTest.message());
			// 3000 ms lets the completion message run out, so the next level, or the menu after
			// the fourth, takes over.
			Game.run(3000);
		}
		assertEquals(MenuState.NAME, Game.state().getName());
		assertNull(play.getCurrentLevel());
	}
}
