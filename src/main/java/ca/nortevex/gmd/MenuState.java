/*
 * Shows the main menu and turns key presses into a selection and an action. Each update rebuilds
 * the option list through the overridable getAllOptions, then drains buffered keyboard events. Up
 * and down keys move the selection with wrap-around, and Return or Space passes the selection to
 * handleOptionConfirm. That method resets the shared InGameState with one level list before
 * switching to it, or ends the program. Rendering uses the same option list, so a subclass that
 * overrides getAllOptions and handleOptionConfirm changes both input and display.
 */
package ca.nortevex.gmd;

import ca.nortevex.gmd.gui.BitmapFont;
import ca.nortevex.gmd.textures.Texture;
import ca.nortevex.gmd.textures.TextureLoader;
import ca.nortevex.gmd.util.Vector2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class MenuState implements GameState {
	
	public static final String NAME = "menu";
	
	/**
	 * Each constant carries its display text; CONTINUE is used only by subclasses that add it to
	 * getAllOptions.
	 */
	protected enum MenuOption {
		
		CONTINUE(Const.MENU_CONTINUE),
		TUTORIAL(Const.MENU_TUTORIAL), 
		START(Const.MENU_START), 
		EXIT(Const.MENU_EXIT);
		
		private final String text;
		
		private MenuOption(String text) {
			this.text = text;
		}
		
		public String getText() { return text; }
		
	}

	/**
	 * Must be an entry of the current option list, or indexOf returns -1 and the arrow keys jump
	 * to the start.
	 */
	protected MenuOption selOption = MenuOption.START;
	private Texture background;
	private BitmapFont font;
	
	public void init(GameWindow gameWindow) throws IOException {
		TextureLoader loader = TextureLoader.get();
		background = loader.getTexture(Const.IMG_MENU_BACKGROUND, true);
		Texture fontTexture = loader.getTexture(Const.FONT_MENU, true);
		font = new BitmapFont(fontTexture, Const.FONT_MENU_WIDTH, Const.FONT_MENU_HEIGHT);
	}
	
	public String getName() {
		return NAME;
	}

	public void enter(GameWindow gameWindow) { }
	
	public void leave(GameWindow gameWindow) { }
	
	public List<MenuOption> getAllOptions() {
		List<MenuOption> options = new ArrayList<MenuOption>();
		options.add(MenuOption.TUTORIAL);
		options.add(MenuOption.START);
		options.add(MenuOption.EXIT);
		return options;
	}
	
	public void update(GameWindow gameWindow, int delta) {
		List<MenuOption> options = getAllOptions();
		
		int oCnt = options.size();
		
		while(Keyboard.next()) {
			// Releases also arrive as events; skipping them lets a held key act once per press.
			if(!Keyboard.getEventKeyState()) continue;
			switch(Keyboard.getEventKey()) {
			case Keyboard.KEY_UP:
			case Keyboard.KEY_W:
				// Adding oCnt before the modulo keeps the index non-negative. With three options
				// at index 0, (0 - 1 + 3) % 3 = 2, so Up wraps to the last entry.
				selOption = options.get((options.indexOf(selOption) - 1 + oCnt) % oCnt);
				break;
			case Keyboard.KEY_DOWN:
			case Keyboard.KEY_S:
				selOption = options.get((options.indexOf(selOption) + 1) % oCnt);
				break;
			case Keyboard.KEY_RETURN:
			case Keyboard.KEY_SPACE:
				handleOptionConfirm(selOption, gameWindow);
				break;
			}
		}
	}

	protected void handleOptionConfirm(MenuOption option, GameWindow gameWindow) {
		if(MenuOption.START.equals(option)) {
			// The reset runs before the state change, so the first level is already set up when
			// InGameState takes over.
			InGameState.get().reset(InGameState.GAME_LEVELS);
			gameWindow.changeToState(InGameState.NAME);
		} else if(MenuOption.TUTORIAL.equals(option)) {
			InGameState.get().reset(InGameState.TUTORIAL_LEVELS);
			gameWindow.changeToState(InGameState.NAME);
		} else if (MenuOption.EXIT.equals(option)) {
			// Ends the JVM at once; no state's leave method runs.
			System.exit(0);
		} else
			Sys.alert("Error", "Unrecognized option: " + selOption.toString());
	}

	public void render(GameWindow gameWindow, int delta) {

		// Background fill color
		GL11.glColor3f(0.2f, 0.2f, 0.3f);
		renderBackground(gameWindow);
		
		gameWindow.enterOrtho();
		Const.COLOR_MENU_TITLE.apply();
		Vector2 txtSize = font.getTextSize(Const.GAME_TITLE);
		// Centred horizontally by halving the spare width; the title sits at a fixed y of 210.
		font.drawString(1, Const.GAME_TITLE, Math.round((Const.GAME_WIDTH - txtSize.x) / 2), 210);
		int cnt = 0;
		for(MenuOption mo : getAllOptions()) {
			if(mo.equals(selOption))
				Const.COLOR_MENU_OPT_SEL.apply();
			else
				Const.COLOR_MENU_OPT.apply();
			txtSize = font.getTextSize(mo.getText());
			// Rows start at y 280, each one text height plus 10 below the last; with a 20-pixel
			// height, rows fall at 280, 310 and 340.
			font.drawString(0, mo.getText(), Math.round((Const.GAME_WIDTH - txtSize.x) / 2),
					Math.round(280f + cnt * (txtSize.y + 10f)));
			cnt++;
		}
		gameWindow.leaveOrtho();
	}
	
	private void renderBackground(GameWindow gameWindow) {
		gameWindow.enterOrtho();
		Const.COLOR_MENU_BG.apply();
		background.bind();
		GL11.glBegin(GL11.GL_QUADS);
			GL11.glTexCoord2f(0f, 0f); GL11.glVertex2i(0, 0);
			GL11.glTexCoord2f(0f, 1f); GL11.glVertex2i(0, Const.GAME_HEIGHT);
			GL11.glTexCoord2f(1f, 1f); GL11.glVertex2i(Const.GAME_WIDTH, Const.GAME_HEIGHT);
			GL11.glTexCoord2f(1f, 0f); GL11.glVertex2i(Const.GAME_WIDTH, 0);
		GL11.glEnd();
		background.unbind();
		// Resets the colour to white so the text drawn next is not tinted by the background
		// colour.
		GL11.glColor3f(1f, 1f, 1f);
		gameWindow.leaveOrtho();
	}
	
}
