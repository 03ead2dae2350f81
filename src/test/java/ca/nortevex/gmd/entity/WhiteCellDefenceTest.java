package ca.nortevex.gmd.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.nortevex.gmd.Game;
import ca.nortevex.gmd.InGameState;
import ca.nortevex.gmd.entity.cells.Cell.CellState;
import ca.nortevex.gmd.entity.cells.RedBloodCell;
import ca.nortevex.gmd.entity.cells.WhiteBloodCell;
import ca.nortevex.gmd.entity.support.WhiteCellAttack;
import ca.nortevex.gmd.entity.viruses.Virus;
import ca.nortevex.gmd.particles.InfectionExplosionSystem;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import org.junit.jupiter.api.Test;

/**
 * A ready white cell closes in on a virus and fires an expanding wave that kills it, then
 * recharges for 5 s.
 */
class WhiteCellDefenceTest {

	@Test
	void aReadyWhiteCellClosesInKillsTheVirusAndRecharges() {
		InGameState play = Game.emptyScene();
		RedBloodCell red = InfectionTest.redCellAt(play, 0f, 0f);
		Virus virus = InfectionTest.virusAt(play, 1.2f, 0f);
		Game.runUntil(1000, () -> virus.getHostCell() == red);

		WhiteBloodCell white = new WhiteBloodCell();
		white.setPosition(new Point2(5.4f, 0f));
		play.addEntity(white);
		white.setFollowing(true);
		assertTrue(white.canAttack());

		// About 3 units to close in at 2 units/s.
		Game.runUntil(2000, () -> !Game.entities(WhiteCellAttack.class).isEmpty());
		assertTrue(white.getPosition().subtract(virus.getPosition()).getLength() < 2f);
		assertFalse(white.canAttack());
		Game.runUntil(500, () -> !Game.entities(Virus.class).contains(virus));
		assertEquals(1, Game.entities(InfectionExplosionSystem.class).size());
		assertEquals(CellState.ROAMING, red.getState());

		Game.run(4700);
		assertFalse(white.canAttack());
		Game.run(300);
		assertTrue(white.canAttack());
	}

	@Test
	void twoWavesThatReachTheLastVirusTogetherCountItOnceAndTheLevelIsWon() {
		InGameState play = Game.startGame();
		Game.skipShow();
		Virus virus = Game.entities(Virus.class).get(0);
		virus.setTarget(virus.getPosition().add(new Vector2(0f, 10f)));
		// Added in one update at one point in attack range, beside the virus's way but out of its
		// reach, the two cells detect it and fire on the same update.
		for (int i = 0; i < 2; i++) {
			WhiteBloodCell white = new WhiteBloodCell();
			white.setPosition(virus.getPosition().add(new Vector2(-1.6f, 0f)));
			play.addEntity(white);
		}
		Game.runUntil(500, () -> Game.entities(WhiteCellAttack.class).size() == 2);
		Game.runUntil(500, () -> Game.entities(Virus.class).isEmpty());
		Game.run(20);
		assertEquals(0, Virus.virusCount);
		assertEquals("Level Complete", Game.get(play, "message"));
	}
}
