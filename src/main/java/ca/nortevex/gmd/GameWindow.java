package ca.nortevex.gmd;

import ca.nortevex.gmd.sound.SoundLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

public class GameWindow {

	private static GameWindow INSTANCE;

	private static long currentFrame = 0;

	private Map<String, GameState> gameStates = new HashMap<String, GameState>();
	private GameState currentState;

	public GameWindow() {
		INSTANCE = this;

		try {
			int currentBpp = Display.getDisplayMode().getBitsPerPixel();
			DisplayMode mode = this.findDisplayMode(
					Const.GAME_WIDTH,
					Const.GAME_HEIGHT,
					currentBpp);

			if (mode == null) {
				Sys.alert(
						"Error",
						Const.GAME_WIDTH + "x" + Const.GAME_HEIGHT + "x" + currentBpp + " display mode unavailable");
				System.exit(1);
				return;
			}
			Display.setTitle(Const.WINDOW_TITLE);
			Display.setDisplayMode(mode);
			Display.setFullscreen(false);
			Display.create();
			this.init();
		} catch (LWJGLException e) {
			e.printStackTrace();
			Sys.alert("Error", "Failed: " + e.getMessage());
			System.exit(1);
		}
	}

	public void startGame() {
		SoundManager.get().playMusic();
		this.gameLoop();
	}

	/**
	 * Gets the system time in milliseconds.
	 *
	 * @return The system time in milliseconds
	 */
	public static long getTime() {
		// Multiplying before dividing keeps sub-millisecond ticks from being lost. At 1,000,000
		// ticks per second, 2,500,000 ticks give 2500.
		return (Sys.getTime() * 1000) / Sys.getTimerResolution();
	}

	public static long getFrame() {
		return currentFrame;
	}

	private DisplayMode findDisplayMode(int width, int height, int bpp) throws LWJGLException {
		DisplayMode[] modes = Display.getAvailableDisplayModes();
		DisplayMode mode = null;

		for (int i = 0; i < modes.length; i++) {
			// A size match is taken while nothing is chosen yet; after that, only a match at the
			// wanted depth replaces it. The result is the last match at that depth, else the first
			// size match, else null.
			if ((modes[i].getBitsPerPixel() == bpp || mode == null) &&
					modes[i].getWidth() == width &&
					modes[i].getHeight() == height) {
				mode = modes[i];
			}
		}

		return mode;
	}

	/**
	 * Add a game state to the game.
	 *
	 * @param state The state to be added to the game.
	 */
	public void addState(GameState state) {
		// The first state added becomes current. Adding a state under an existing name replaces
		// the earlier one.
		if (this.currentState == null) {
			this.currentState = state;
		}

		gameStates.put(state.getName(), state);
	}

	public void init() {
		SoundLoader.get().init();
		SoundManager.get(); // Ensure the sound manager is created

		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_CULL_FACE);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glDepthFunc(GL11.GL_LEQUAL);
		GL11.glShadeModel(GL11.GL_SMOOTH);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();

		GLU.gluPerspective(
				45.0f,
				(float) Const.GAME_WIDTH / Const.GAME_HEIGHT,
				0.1f,
				100.0f);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);

		GL11.glHint(GL11.GL_PERSPECTIVE_CORRECTION_HINT, GL11.GL_NICEST);

		this.addState(new MenuState());
		this.addState(new InGameState());
		this.addState(new InGameMenuState());

		try {
			// HashMap order, so states are initialised in no set order.
			for (GameState state : this.gameStates.values()) {
				state.init(this);
			}
		} catch (IOException e) {
			Sys.alert(
					"Error",
					"Unable to initialise state: " + e.getMessage());
			System.exit(0);
		}
	}

	public void gameLoop() {
		int delta, i, mod, bulks;
		boolean gameRunning = true;
		long lastLoop = getTime();

		this.currentState.enter(this);
		while (gameRunning) {
			delta = (int) (getTime() - lastLoop);
			lastLoop = getTime();

			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

			// Update in fixed 10 ms steps, then the remainder
			mod = delta % 10;
			// A delta of 37 gives three updates of 10 and one of 7, while render still receives
			// the full 37.
			bulks = delta / 10;
			for (i = 0; i < bulks; i++) {
				this.currentState.update(this, 10);
			}

			if (mod != 0) {
				this.currentState.update(this, mod);
			}

			this.currentState.render(this, delta);

			Display.update();

			if (Display.isCloseRequested()) {
				gameRunning = false;
				System.exit(0);
			}

			currentFrame++;
		}
	}

	public void changeToState(String name) {
		GameState newState = this.gameStates.get(name);

		if (newState == null) {
			return;
		}

		// An unknown name leaves the current state in place.
		this.currentState.leave(this);
		this.currentState = newState;
		this.currentState.enter(this);
	}

	/*
	 * Enters orthographic mode drawing. Must be paired with a call to leaveOrtho.
	 */
	public void enterOrtho() {
		GameWindow.enterOrthographic();
	}

	/*
	 * Drawing of in 2D mode is finished from a call to this method.
	 */
	public void leaveOrtho() {
		GameWindow.leaveOrthographic();
	}

	public static void enterOrthographic() {
		// Pushes attributes and both matrices. leaveOrthographic pops them in reverse, so each
		// call needs exactly one matching leave.
		GL11.glPushAttrib(GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_ENABLE_BIT);
		GL11.glPushMatrix();
		GL11.glLoadIdentity();
		// Set up a 2D projection matching the window size
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glPushMatrix();
		GL11.glLoadIdentity();
		// Bottom is GAME_HEIGHT and top is 0, which puts the origin at the top left with y growing
		// downward.
		GL11.glOrtho(
				0,
				Const.GAME_WIDTH,
				Const.GAME_HEIGHT,
				0,
				-1, // Zn
				1); // Zf
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glDisable(GL11.GL_LIGHTING);
	}

	public static void leaveOrthographic() {
		// Projection is still the current matrix, so it is popped before switching back to
		// modelview.
		GL11.glPopMatrix();
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPopMatrix();
		GL11.glPopAttrib();
	}

	/**
	 * Returns the current active GameWindow instance.
	 *
	 * @return The current active GameWindow instance.
	 */
	public static GameWindow get() {
		return INSTANCE;
	}

	/**
	 * Creates a new GameWindow instance and starts the game loop.
	 *
	 * @param argv Any given parameters in the command line.
	 */
	public static void main(String[] argv) {
		GameWindow g = new GameWindow();
		g.startGame();
	}
}
