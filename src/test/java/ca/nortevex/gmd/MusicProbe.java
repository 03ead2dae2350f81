package ca.nortevex.gmd;

import ca.nortevex.gmd.sound.Sound;

import org.lwjgl.openal.AL10;

/**
 * Run by SoundTest in a process of its own: starts the game as GameWindow.main does and, from a
 * second thread, reports once the music's source plays and loops, then ends the process.
 */
public final class MusicProbe {

	private MusicProbe() { }

	public static void main(String[] args) {
		GameWindow game = new GameWindow();
		Sound music = Game.get(SoundManager.get(), "music");
		Thread probe = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				int source = SoundTest.source(music);
				if (source >= 0 && AL10.alGetSourcei(source, AL10.AL_LOOPING) == AL10.AL_TRUE) {
					System.out.println("music looping");
					System.exit(0);
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					break;
				}
			}
			System.out.println("no music");
			System.exit(3);
		});
		probe.start();
		game.startGame();
	}
}
