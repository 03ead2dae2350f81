package ca.nortevex.gmd.particles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.nortevex.gmd.Game;
import ca.nortevex.gmd.InGameState;
import ca.nortevex.gmd.util.Point2;

import org.junit.jupiter.api.Test;

/** A particle system leaves the scene once its particles have died. */
class ParticleSystemTest {

	@Test
	void theSystemRemovesItselfWhenItsParticlesDie() {
		InGameState play = Game.emptyScene();
		InfectionExplosionSystem system = new InfectionExplosionSystem(7, new Point2(1f, 1f));
		play.addEntity(system);
		Game.run(1900);
		assertTrue(Game.entities(InfectionExplosionSystem.class).contains(system));
		assertEquals(7, system.particles.size());
		// The particles flew apart from where the system was made.
		assertTrue(system.particles.get(0).position.subtract(new Point2(1f, 1f)).getLength() > 5f);
		Game.run(200);
		assertTrue(Game.entities(InfectionExplosionSystem.class).isEmpty());
	}
}
