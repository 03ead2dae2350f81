package ca.nortevex.gmd;

import static org.junit.jupiter.api.Assertions.fail;

import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.entity.Player;
import ca.nortevex.gmd.util.Point2;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.lwjgl.BufferUtils;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/**
 * The one GameWindow of the test JVM, made by its real constructor, and the means to drive it as
 * GameWindow.gameLoop and a player do: updates of chosen deltas, renders, and real key and mouse
 * input through java.awt.Robot on the Xvfb display.
 */
public final class Game {
	private static GameWindow window;
	private static GameState firstState;
	private static Robot robot;

	private Game() { }

	public static synchronized GameWindow window() {
		if (window == null) {
			window = new GameWindow();
			firstState = get(window, "currentState");
			try {
				robot = new Robot();
			} catch (AWTException e) {
				throw new IllegalStateException(e);
			}
			// Keyboard focus follows the pointer on a screen with no window manager.
			mouseMove(400, 300);
		}
		return window;
	}

	/** The state the game starts in. */
	public static GameState firstState() {
		window();
		return firstState;
	}

	public static GameState state() {
		return get(window(), "currentState");
	}

	public static InGameState play() {
		return InGameState.get();
	}

	/** Skips the current level's slide show with a new press of Space, as a player does. */
	public static void skipShow() {
		run(10);
		press(KeyEvent.VK_SPACE, Keyboard.KEY_SPACE);
		run(10);
		release(KeyEvent.VK_SPACE, Keyboard.KEY_SPACE);
	}

	/** Opens the main menu, as the end of a run does. */
	public static MenuState menu() {
		window().changeToState(MenuState.NAME);
		return (MenuState) state();
	}

	/** Starts the tutorial run the way the menus do. */
	public static InGameState startTutorials() {
		menu();
		play().reset(InGameState.TUTORIAL_LEVELS);
		window.changeToState(InGameState.NAME);
		return play();
	}

	/** Starts the game run the way the menus do. */
	public static InGameState startGame() {
		menu();
		play().reset(InGameState.GAME_LEVELS);
		window.changeToState(InGameState.NAME);
		return play();
	}

	/**
	 * Play with an empty scene (a started tutorial level, cleared but for the player's controls),
	 * for tests that place their own entities.
	 */
	public static InGameState emptyScene() {
		startTutorials();
		skipShow();
		play().clearEntities();
		play().addUpdateObject(Player.get());
		run(10);
		return play();
	}

	/** Updates the current state for the given time in steps of 10 ms, as the game loop does. */
	public static void run(int ms) {
		for (int t = 0; t < ms; t += 10) {
			state().update(window(), 10);
		}
		Display.processMessages();
	}

	/** Runs 10 ms updates until the condition holds, failing after the given time. */
	public static void runUntil(int maxMs, BooleanSupplier condition) {
		for (int t = 0; !condition.getAsBoolean(); t += 10) {
			if (t > maxMs) {
				fail("condition not reached in " + maxMs + " ms of game time");
			}
			state().update(window(), 10);
		}
	}

	/** Renders the current state into the back buffer, as one frame of the game loop does. */
	public static void render() {
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		state().render(window(), 10);
	}

	/** Reads the RGB colour of a pixel of the last render, in screen coordinates (y down). */
	public static float[] pixel(int x, int y) {
		FloatBuffer buffer = BufferUtils.createFloatBuffer(3);
		GL11.glReadPixels(x, Const.GAME_HEIGHT - 1 - y, 1, 1, GL11.GL_RGB, GL11.GL_FLOAT, buffer);
		return new float[] { buffer.get(0), buffer.get(1), buffer.get(2) };
	}

	public static void press(int awtKey, int lwjglKey) {
		window();
		robot.keyPress(awtKey);
		waitFor(() -> Keyboard.isKeyDown(lwjglKey));
	}

	public static void release(int awtKey, int lwjglKey) {
		window();
		robot.keyRelease(awtKey);
		waitFor(() -> !Keyboard.isKeyDown(lwjglKey));
	}

	public static void type(int awtKey, int lwjglKey) {
		press(awtKey, lwjglKey);
		release(awtKey, lwjglKey);
	}

	/**
	 * Holds exactly the given movement keys (LWJGL codes of W, A, S and D) down, pressing and
	 * releasing the others as needed.
	 */
	public static void hold(int... lwjglKeys) {
		int[][] keys = { { KeyEvent.VK_W, Keyboard.KEY_W }, { KeyEvent.VK_A, Keyboard.KEY_A },
				{ KeyEvent.VK_S, Keyboard.KEY_S }, { KeyEvent.VK_D, Keyboard.KEY_D } };
		for (int[] key : keys) {
			boolean wanted = false;
			for (int k : lwjglKeys) {
				wanted |= k == key[1];
			}
			if (wanted && !Keyboard.isKeyDown(key[1])) {
				press(key[0], key[1]);
			} else if (!wanted && Keyboard.isKeyDown(key[1])) {
				release(key[0], key[1]);
			}
		}
	}

	/** The screen position (y down) at which the pointer is over the given play area point. */
	public static int[] screen(Point2 p) {
		return new int[] { Math.round((p.x + 27.75f) / 0.069375f),
				Math.round((21.05f - p.y) / 0.07016666f) - 1 };
	}

	/** Moves the pointer over a point of the play area. */
	public static void mouseMove(Point2 p) {
		int[] xy = screen(p);
		mouseMove(xy[0], xy[1]);
	}

	/** Moves the pointer to a screen position (y down). */
	public static void mouseMove(int x, int y) {
		robot.mouseMove(x, y);
		waitFor(() -> Mouse.getX() == x && Mouse.getY() == Const.GAME_HEIGHT - 1 - y);
	}

	/**
	 * Drags with an LWJGL mouse button through the given play area points, running the game for
	 * the given time at each point.
	 */
	public static void drag(int button, int msPerPoint, Point2... points) {
		mouseMove(points[0]);
		mousePress(button);
		for (Point2 p : points) {
			mouseMove(p);
			run(msPerPoint);
		}
		mouseRelease(button);
		run(20);
	}

	/** Presses an LWJGL mouse button: 0 left, 1 right, 2 middle. */
	public static void mousePress(int button) {
		robot.mousePress(InputEvent.getMaskForButton(awtButton(button)));
		waitFor(() -> Mouse.isButtonDown(button));
	}

	public static void mouseRelease(int button) {
		robot.mouseRelease(InputEvent.getMaskForButton(awtButton(button)));
		waitFor(() -> !Mouse.isButtonDown(button));
	}

	private static int awtButton(int button) {
		return button == 0 ? 1 : button == 1 ? 3 : 2;
	}

	private static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			Display.processMessages();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("input did not reach the game window");
			}
			robot.delay(5);
		}
	}

	/** The entities of the play state of the given class, in the current scene. */
	public static <T extends Entity> List<T> entities(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Entity e : Game.<List<Entity>>get(play(), "entities")) {
			if (type.isInstance(e)) {
				found.add(type.cast(e));
			}
		}
		return found;
	}

	/** Reads a field the program keeps to itself. */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object owner, String name) {
		try {
			Field f = findField(owner instanceof Class ? (Class<?>) owner : owner.getClass(), name);
			return (T) f.get(owner instanceof Class ? null : owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Calls a method without arguments that the program keeps to itself. */
	@SuppressWarnings("unchecked")
	public static <T> T call(Object owner, String name) {
		try {
			for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
				for (Method m : c.getDeclaredMethods()) {
					if (m.getName().equals(name) && m.getParameterCount() == 0) {
						m.setAccessible(true);
						return (T) m.invoke(owner);
					}
				}
			}
			throw new NoSuchMethodException(name);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Field findField(Class<?> c, String name) throws NoSuchFieldException {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
