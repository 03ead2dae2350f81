package ca.nortevex.gmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The game, started as a player starts it (GameWindow.main) in a process of
 * its own, ends on Exit in the main menu and when its window is closed.
 */
class QuitTest {

	static Process launch(String mainClass) throws Exception {
		ProcessBuilder builder = new ProcessBuilder(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-Djava.library.path=" + System.getProperty("java.library.path"),
				"-cp", System.getProperty("java.class.path"),
				mainClass);
		builder.redirectErrorStream(true);
		return builder.start();
	}

	/** Starts the game and returns its process once its window is up and its loop is running. */
	private int startGame(Process game, XClient x) throws Exception {
		List<Integer> before = x.windowsNamed("ZELLE");
		for (int i = 0; i < 200; i++) {
			List<Integer> now = x.windowsNamed("ZELLE");
			now.removeAll(before);
			if (!now.isEmpty()) {
				Thread.sleep(1500);
				assertTrue(game.isAlive());
				return now.get(0);
			}
			Thread.sleep(50);
		}
		game.destroyForcibly();
		fail("the game window did not appear");
		return 0;
	}

	private void assertEnds(Process game) throws Exception {
		if (!game.waitFor(15, TimeUnit.SECONDS)) {
			game.destroyForcibly();
			fail("the game did not end");
		}
		assertEquals(0, game.exitValue());
	}

	@Test
	void exitInTheMainMenuEndsTheProgram() throws Exception {
		try (XClient x = new XClient()) {
			Process game = launch(GameWindow.class.getName());
			startGame(game, x);
			// The newest window is on top, under the pointer, so it has the keyboard.
			Robot robot = new Robot();
			robot.mouseMove(400, 300);
			for (int key : new int[] { KeyEvent.VK_DOWN, KeyEvent.VK_ENTER }) {
				robot.keyPress(key);
				robot.delay(100);
				robot.keyRelease(key);
				robot.delay(100);
			}
			assertEnds(game);
		}
	}

	@Test
	void closingTheWindowEndsTheProgram() throws Exception {
		try (XClient x = new XClient()) {
			Process game = launch(GameWindow.class.getName());
			int window = startGame(game, x);
			x.requestClose(window);
			assertEnds(game);
		}
	}
}
