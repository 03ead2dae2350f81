/*
 * Drives a whole game run through the Game helpers. Each level is finished by updating until its
 * slide show closes. The test then removes every virus to win the level, or every red cell to fail
 * it, and checks the message shown. Running 3000 ms of game time afterwards lets the run move on,
 * which the next checks confirm.
 */
package ca.nortevex.gmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import ca.nortevex.gmd.entity.UpdatableObject;
import ca.nortevex.gmd.entity.cells.Cell;
import ca.nortevex.gmd.entity.cells.RedBloodCell;
import ca.nortevex.gmd.entity.viruses.Virus;
import ca.nortevex.gmd.levels.Level;
import ca.nortevex.gmd.levels.food.Food1;
import ca.nortevex.gmd.levels.sick.Sick1;
import ca.nortevex.gmd.levels.std.Std1;
import ca.nortevex.gmd.levels.std.Std2;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The game run, its levels in order, won, failed and restarted, and back to the menu. */
class GameRunTest {

	static void finishSlideShow() {
		// Updates in 10 ms steps until the private currentSlideShow field is null, failing after
		// 40000 ms of game time. The two further steps let the level begin updating its entities.
		Game.runUntil(40000, () -> Game.get(Game.play(), "currentSlideShow") == null);
		Game.run(20);
	}

	static String message() {
		return Game.get(Game.play(), "message");
	}

	private static int timesUpdated(UpdatableObject object) {
		List<UpdatableObject> updatables = Game.get(Game.play(), "updatables");
		// Counts every occurrence, so an object registered twice gives 2 rather than passing as
		// present.
		return Collections.frequency(updatables, object);
	}

	@Test
	void levelsAreWonInOrderUntilGameCompleteLeadsBackToTheMenu() {
		InGameState play = Game.startGame();
		Class<?>[] order = { Sick1.class, Food1.class, Std1.class, Std2.class };
		for (int i = 0; i < order.length; i++) {
			Level level = play.getCurrentLevel();
			assertEquals(order[i], level.getClass());
			// Sick1, Food1 and Std1 open with a slide show. Std2, at index 3, has none, so two
			// updates are enough to start it.
			if (i < 3) {
				assertNotNull(level.getSlideShow());
				finishSlideShow();
			} else {
				assertNull(level.getSlideShow());
				Game.run(20);
			}
			assertFalse(Game.entities(Virus.class).isEmpty());
			// Every level keeps the cell offsets and the sounds updated, once each.
			assertEquals(1, timesUpdated(Cell.OFFSET_UPDATER));
			assertEquals(1, timesUpdated(SoundManager.get()));

			// Won by the level's own check once no virus and no infection remain.
			for (Virus v : Game.entities(Virus.class)) {
				play.removeEntity(v);
			}
			Game.run(20);
			assertEquals(i < 3 ? "Level Complete" : "Game Complete", message());
			assertNull(play.getCurrentLevel());
			// Gives time for the next level to load, or, after the last level, for the menu to
			// open.
			Game.run(3000);
		}
		assertEquals(MenuState.NAME, Game.state().getName());
	}

	@Test
	void aLevelWithNoRedCellLeftFailsAndStartsAgain() {
		InGameState play = Game.startGame();
		Level sick1 = play.getCurrentLevel();
		finishSlideShow();
		for (RedBloodCell c : Game.entities(RedBloodCell.class)) {
			play.removeEntity(c);
		}
		Game.run(20);
		assertEquals("Level Failed", message());
		Game.run(3000);
		// A failed level restarts as the same Level object, replays its slide show, and restores
		// its starting 30 red cells and 1 virus.
		assertSame(sick1, play.getCurrentLevel());
		assertNotNull(Game.get(play, "currentSlideShow"));
		finishSlideShow();
		assertEquals(30, Game.entities(RedBloodCell.class).size());
		assertEquals(1, Game.entities(Virus.class).size());
	}
}
