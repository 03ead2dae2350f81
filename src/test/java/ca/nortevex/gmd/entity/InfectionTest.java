/*
 * Drives the virus life cycle through simulated time in otherwise empty scenes: attachment, the
 * delay from contact to infection, and an infected red cell spawning viruses and growing until it
 * bursts. It also covers retargeting when a cell is taken, keeping away from white cells, spawner
 * timing, and the release of viruses stuck on white cells. Most timed checks bracket a delay with
 * one run just short of it and one just past it.
 */
package ca.nortevex.gmd.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.nortevex.gmd.Game;
import ca.nortevex.gmd.InGameState;
import ca.nortevex.gmd.entity.cells.Cell.CellState;
import ca.nortevex.gmd.entity.cells.RedBloodCell;
import ca.nortevex.gmd.entity.cells.WhiteBloodCell;
import ca.nortevex.gmd.entity.support.RedCellExplosion;
import ca.nortevex.gmd.entity.viruses.Virus;
import ca.nortevex.gmd.entity.viruses.VirusSpawner;
import ca.nortevex.gmd.particles.InfectionExplosionSystem;
import ca.nortevex.gmd.util.Point2;

import org.junit.jupiter.api.Test;

/**
 * A virus seeks a cell and attaches; a red cell in contact is infected after 7 s, spawns a
 * virus every 3 s, grows and bursts after 16 s; an absorbed virus goes after 7 s; viruses stuck on
 * a white cell go one every 9 s.
 */
class InfectionTest {

	/**
	 * Adds the new virus to the scene so that later runs update it; WhiteCellDefenceTest also uses
	 * this helper.
	 */
	static Virus virusAt(InGameState play, float x, float y) {
		Virus v = new Virus();
		v.setPosition(new Point2(x, y));
		play.addEntity(v);
		return v;
	}

	static RedBloodCell redCellAt(InGameState play, float x, float y) {
		RedBloodCell red = new RedBloodCell();
		red.setPosition(new Point2(x, y));
		play.addEntity(red);
		return red;
	}

	@Test
	void anInfectedRedCellSpawnsVirusesGrowsAndBursts() {
		InGameState play = Game.emptyScene();
		RedBloodCell red = redCellAt(play, 0f, 0f);
		Virus virus = virusAt(play, 4f, 0f);

		Game.runUntil(3000, () -> virus.getHostCell() == red);
		assertEquals(CellState.VIRUS_CONTACT, red.getState());
		// Contact began within the first 3000 ms. After 6900 ms more the cell is still only in
		// contact, and the next 200 ms pass the 7 s infection delay.
		Game.run(6900);
		assertEquals(CellState.VIRUS_CONTACT, red.getState());
		assertTrue(Game.entities(Virus.class).contains(virus));
		Game.run(200);
		assertEquals(CellState.INFECTED, red.getState());
		assertEquals(1, RedBloodCell.infectionCount);
		// The absorbed virus is gone.
		assertEquals(0, Game.entities(Virus.class).size());

		// Viruses come 3 s apart while the cell grows; it bursts 16 s after the infection.
		Game.run(2800);
		// Counting from the infection there are no viruses at 2.8 s, one by 3.1 s, still one at
		// 5.8 s and two by 6.1 s, which matches a 3 s spawn period.
		assertEquals(0, Game.entities(Virus.class).size());
		Game.run(300);
		assertEquals(1, Game.entities(Virus.class).size());
		Game.run(2700);
		assertEquals(1, Game.entities(Virus.class).size());
		Game.run(300);
		assertEquals(2, Game.entities(Virus.class).size());
		// The width grows linearly toward the burst: 0.9 plus 0.63 times the share of the 16000 ms
		// that has passed, about 6210 ms here, within 0.01.
		assertEquals(0.9f + 0.63f * 6210f / 16000f, red.getSize().x, 0.01f);
		Game.run(9700);
		assertTrue(Game.entities(RedBloodCell.class).contains(red));
		// These 9700 + 200 ms take the time since infection past 16 s. The cell leaves, and one
		// explosion entity and one particle system appear.
		Game.run(200);
		assertFalse(Game.entities(RedBloodCell.class).contains(red));
		assertEquals(1, Game.entities(RedCellExplosion.class).size());
		assertEquals(1, Game.entities(InfectionExplosionSystem.class).size());
	}

	@Test
	void aVirusTurnsFromACellThatAnotherVirusReachedFirst() {
		InGameState play = Game.emptyScene();
		RedBloodCell taken = redCellAt(play, 0f, 0f);
		RedBloodCell free = redCellAt(play, 3f, 3.5f);
		Virus virus = virusAt(play, 3f, 0f);
		// Waits until the first virus has chosen the nearer cell, read from its targetCell field
		// by name. A second virus is then dropped 0.3 units from that cell so it attaches first,
		// and the first virus must end on the cell at (3, 3.5).
		Game.runUntil(500, () -> Game.get(virus, "targetCell") == taken);
		virusAt(play, 0.3f, 0f);
		Game.runUntil(3000, () -> virus.getHostCell() == free);
	}

	@Test
	void aVirusKeepsAwayFromAWhiteCellOnEveryUpdate() {
		InGameState play = Game.emptyScene();
		WhiteBloodCell white = new WhiteBloodCell();
		white.setPosition(new Point2(2f, 2.5f));
		play.addEntity(white);
		Virus virus = virusAt(play, 0f, 0f);
		virus.setTarget(new Point2(20f, 0f));
		// Passing below the cell, the virus is pushed away from it: about 1.1 units in 0.5 s.
		Game.run(500);
		assertTrue(virus.getPosition().y < -0.8f, virus.toString());
	}

	@Test
	void aSpawnerAddsAVirusEveryFewSeconds() {
		InGameState play = Game.emptyScene();
		VirusSpawner spawner = new VirusSpawner(Virus::new);
		spawner.setPosition(new Point2(5f, 5f));
		play.addEntity(spawner);
		Game.run(3900);
		assertTrue(Game.entities(Virus.class).isEmpty());
		Game.run(2700);
		assertEquals(1, Game.entities(Virus.class).size());
	}

	@Test
	void virusesStuckOnAWhiteCellGoOneEveryNineSeconds() {
		InGameState play = Game.emptyScene();
		WhiteBloodCell white = new WhiteBloodCell();
		white.setPosition(new Point2());
		play.addEntity(white);
		white.setFollowing(true);
		virusAt(play, 0.3f, 0f);
		virusAt(play, -0.3f, 0f);
		// A cell that was never called roams; its virus goes in the same time.
		WhiteBloodCell roaming = new WhiteBloodCell();
		roaming.setPosition(new Point2(10f, 0f));
		play.addEntity(roaming);
		Virus stuck = virusAt(play, 10.3f, 0f);

		// After 20 ms, both viruses beside the followed cell and the one beside the roaming cell
		// are attached.
		Game.run(20);
		assertEquals(2, white.getAttachedVirii().size());
		assertEquals(CellState.VIRUS_CONTACT, white.getState());
		assertTrue(roaming.getAttachedVirii().contains(stuck));
		Game.run(8900);
		assertEquals(3, Game.entities(Virus.class).size());
		// By 9.1 s the roaming cell's virus and one of the followed cell's two are gone, leaving
		// one. That one goes about 9 s later, and the followed cell is then back in FOLLOWING.
		Game.run(200);
		assertFalse(Game.entities(Virus.class).contains(stuck));
		assertEquals(1, Game.entities(Virus.class).size());
		Game.run(8800);
		assertEquals(1, Game.entities(Virus.class).size());
		Game.run(200);
		assertEquals(0, Game.entities(Virus.class).size());
		assertEquals(CellState.FOLLOWING, white.getState());
	}
}
