package ca.nortevex.gmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.nortevex.gmd.entity.cells.RedBloodCell;
import ca.nortevex.gmd.sound.Sound;
import ca.nortevex.gmd.sound.SoundLoader;
import ca.nortevex.gmd.sound.SoundLooper;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.IntBuffer;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.openal.AL10;

/**
 * The music loops from the start of the game, a level's start plays the heartbeat, which
 * repeats and quickens as the red cell count changes, and C plays the call sound. Each is seen in
 * the state of the OpenAL source playing the sound's buffer.
 */
class SoundTest {

	/** The source playing the sound, or -1. */
	static int source(Sound sound) {
		IntBuffer sources = Game.get(SoundLoader.get(), "sources");
		int buffer = Game.get(sound, "buffer");
		for (int i = 0; i < sources.capacity(); i++) {
			int source = sources.get(i);
			if (AL10.alGetSourcei(source, AL10.AL_BUFFER) == buffer
					&& AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE) == AL10.AL_PLAYING) {
				return source;
			}
		}
		return -1;
	}

	@Test
	void theMusicLoopsOnceTheGameStarts() throws Exception {
		Process game = QuitTest.launch(MusicProbe.class.getName());
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try (InputStream in = game.getInputStream()) {
			in.transferTo(output);
		}
		assertTrue(game.waitFor(30, TimeUnit.SECONDS));
		assertTrue(output.toString().contains("music looping"), output.toString());
		assertEquals(0, game.exitValue());
	}

	@Test
	void theHeartbeatRepeatsAndQuickensAndCPlaysTheCall() throws Exception {
		Game.startGame();
		Game.skipShow();
		Game.run(20);
		SoundLooper pulse = Game.get(SoundManager.get(), "pulse");
		Sound heartbeat = Game.get(pulse, "sound");
		assertTrue(source(heartbeat) >= 0);

		// The 0.5 s placeholder ends; the looper plays it again after its length plus the gap.
		Thread.sleep(900);
		assertEquals(-1, source(heartbeat));
		float gap = pulse.getGapLength();
		Game.run(Math.round((0.48f + gap) * 1000) - 40);
		assertEquals(-1, source(heartbeat));
		Game.run(60);
		assertTrue(source(heartbeat) >= 0);

		Game.play().removeEntity(Game.entities(RedBloodCell.class).get(0));
		Game.run(10);
		assertEquals(gap - 0.02f, pulse.getGapLength(), 0.0001f);

		Sound call = Game.get(SoundManager.get(), "call");
		assertEquals(-1, source(call));
		Game.press(KeyEvent.VK_C, Keyboard.KEY_C);
		Game.run(20);
		Game.release(KeyEvent.VK_C, Keyboard.KEY_C);
		assertTrue(source(call) >= 0);
	}
}
