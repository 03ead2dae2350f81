package ca.nortevex.gmd.levels.tutorial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.nortevex.gmd.Game;
import ca.nortevex.gmd.InGameState;
import ca.nortevex.gmd.entity.cells.RedBloodCell;
import ca.nortevex.gmd.entity.cells.WhiteBloodCell;
import ca.nortevex.gmd.entity.tutorial.CircleAreaEntity;

import org.junit.jupiter.api.Test;

/** The tutorial levels are reused: a run after a finished one and one left midway starts them afresh. */
class TutorialReplayTest {

	private static void next(InGameState play) {
		play.nextLevel();
		Game.skipShow();
		Game.run(20);
	}

	@Test
	void aSecondRunHoldsOnlyItsOwnCellsAndTutorial3sCircles() {
		// A whole run, then one left midway through Tutorial 3, then the run under test.
		InGameState play = Game.startTutorials();
		next(play);
		next(play);
		next(play);
		play.setLevelComplete();
		Game.run(3000);
		play = Game.startTutorials();
		next(play);
		next(play);
		play = Game.startTutorials();
		next(play);
		Tutorial2 t2 = (Tutorial2) play.getCurrentLevel();
		assertEquals(20, t2.whiteCells.size());
		assertTrue(Game.entities(WhiteBloodCell.class).containsAll(t2.whiteCells));
		next(play);
		Tutorial3 t3 = (Tutorial3) play.getCurrentLevel();
		assertEquals(20, t3.whiteCells.size());
		assertTrue(Game.entities(CircleAreaEntity.class).contains(t3.region1));
		assertTrue(Game.entities(CircleAreaEntity.class).contains(t3.region2));
		next(play);
		Tutorial4 t4 = (Tutorial4) play.getCurrentLevel();
		assertEquals(10, t4.redCells.size());
		assertTrue(Game.entities(RedBloodCell.class).containsAll(t4.redCells));
	}
}
