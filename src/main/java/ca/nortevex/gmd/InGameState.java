package ca.nortevex.gmd;

import ca.nortevex.gmd.collision.Collider;
import ca.nortevex.gmd.collision.SectorCollider;
import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.entity.UpdatableObject;
import ca.nortevex.gmd.entity.cells.Cell;
import ca.nortevex.gmd.entity.cells.RedBloodCell;
import ca.nortevex.gmd.entity.viruses.Virus;
import ca.nortevex.gmd.gui.BitmapFont;
import ca.nortevex.gmd.levels.Level;
import ca.nortevex.gmd.levels.food.Food1;
import ca.nortevex.gmd.levels.sick.Sick1;
import ca.nortevex.gmd.levels.slides.SlideShow;
import ca.nortevex.gmd.levels.std.Std1;
import ca.nortevex.gmd.levels.std.Std2;
import ca.nortevex.gmd.levels.tutorial.Tutorial1;
import ca.nortevex.gmd.levels.tutorial.Tutorial2;
import ca.nortevex.gmd.levels.tutorial.Tutorial3;
import ca.nortevex.gmd.levels.tutorial.Tutorial4;
import ca.nortevex.gmd.textures.Texture;
import ca.nortevex.gmd.textures.TextureLoader;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.lwjgl.BufferUtils;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/**
 * The single play state. Entities and update objects are never added or removed directly. Requests
 * are queued and applied once per frame in updateSceneGraph, so they can be made while the lists
 * are being iterated.
 */
public class InGameState implements GameState, EntityManager, SlideShow.SlideShowDelegate {

	/** Set of tutorial levels */
	public static List<Level> TUTORIAL_LEVELS = new ArrayList<Level>();
	
	public static List<Level> GAME_LEVELS = new ArrayList<Level>();
	
	static {
		TUTORIAL_LEVELS.add(new Tutorial1());
		TUTORIAL_LEVELS.add(new Tutorial2());
		TUTORIAL_LEVELS.add(new Tutorial3());
		TUTORIAL_LEVELS.add(new Tutorial4());
		
		GAME_LEVELS.add(new Sick1());
		GAME_LEVELS.add(new Food1());
		GAME_LEVELS.add(new Std1());
		GAME_LEVELS.add(new Std2());
	}
	
	public static final String NAME		= "ingame";
	
	/**
	 * Higher priority sorts first, so list order is render order. Collections.sort is stable, so
	 * equal priorities keep insertion order.
	 */
	private static final Comparator<Entity>	ZORDER_COMPARATOR	= new Comparator<Entity>() {
		public int compare(Entity o1, Entity o2) {
			if(o1.getZOrder().priority < o2.getZOrder().priority)
				return 1;
			else if(o1.getZOrder().priority > o2.getZOrder().priority)
				return -1;
			else 
				return 0;
		}
	};

	private List<Level> levels = new ArrayList<Level>();
	private Level currentLevel;
	private int nextLevelIdx;
	private SlideShow currentSlideShow;
	
	/**
	 * Set by the constructor; get() returns the last instance built, or null before any.
	 */
	protected static InGameState INSTANCE;
	
	private Collider collider = new SectorCollider(Const.SECTOR_ROWS, Const.SECTOR_COLUMNS, new Point2(-28f, -23f), new Vector2(56f, 46f));
	
	// Used for object management while updating
	private List<Entity> entities			= new ArrayList<Entity>();
	private List<Entity> addList			= new ArrayList<Entity>();
	private	List<Entity> removeList			= new ArrayList<Entity>();
	private List<UpdatableObject> updatables = new ArrayList<UpdatableObject>();
	private List<UpdatableObject> addUpdatableList 	= new ArrayList<UpdatableObject>();
	private List<UpdatableObject> removeUpdatableList = new ArrayList<UpdatableObject>();

	
	private boolean					gameOver				= false;
	private Texture					background;
	private BitmapFont				font;
	private BitmapFont				subtitleFont;
	private FloatBuffer				material;
	private int						displayTitleCountdown	= 0;
	private int						messageCountdown		= 0;
	private String					message					= "";
	private boolean					restartLevel			= false;
	
	
	public InGameState() {
		INSTANCE = this;
	}
	
	/**
	 * Initialize resources for the game.
	 */
	public void init(GameWindow gameWindow) throws IOException {
		
		defineLights();
		
		TextureLoader loader = TextureLoader.get();
		background = loader.getTexture(Const.IMG_INGAME_BACKGROUND, true);
		font = new BitmapFont(loader.getTexture(Const.FONT_GUI, true), Const.FONT_GUI_WIDTH, Const.FONT_GUI_HEIGHT);
		// This is a second font on the same texture, so resizing its characters leaves the title
		// font unchanged.
		subtitleFont = new BitmapFont(loader.getTexture(Const.FONT_GUI, true), Const.FONT_GUI_WIDTH, Const.FONT_GUI_HEIGHT);
		subtitleFont.setCharacterSize(new Vector2(22f, 22f), 14);
		
		TextureLoader.get().getTexture(Const.IMG_GLOW, true);
		TextureLoader.get().getTexture(Const.IMG_RED_CELL, true);
		TextureLoader.get().getTexture(Const.IMG_WHITE_CELL, true);
		TextureLoader.get().getTexture(Const.IMG_VIRUS, true);
	}
	
	private void defineLights() {
		FloatBuffer buffer;

		// Light 0 colours
		buffer = BufferUtils.createFloatBuffer(4);
		buffer.put(1f).put(1f).put(1f).put(1f);
		// flip sets limit 4 and position 0, so GL reads the four values just written; without it
		// the buffer looks empty.
		buffer.flip();
		GL11.glLight(GL11.GL_LIGHT0, GL11.GL_AMBIENT, buffer);

		buffer = BufferUtils.createFloatBuffer(4);
		buffer.put(1f).put(1f).put(1f).put(1f);
		buffer.flip();
		GL11.glLight(GL11.GL_LIGHT0, GL11.GL_DIFFUSE, buffer);

		// Set a global ambient light
		buffer = BufferUtils.createFloatBuffer(4);
		buffer.put(0.8f).put(0.8f).put(0.8f).put(0.8f);
		buffer.flip();
		GL11.glLightModel(GL11.GL_LIGHT_MODEL_AMBIENT, buffer);

		// Enable two-sided lighting
		GL11.glLightModeli(GL11.GL_LIGHT_MODEL_TWO_SIDE, GL11.GL_TRUE);

		// Position the light
		buffer = BufferUtils.createFloatBuffer(4);
		// w = 0 makes this a directional light along (10, 10, 5), not a point light.
		buffer.put(10f).put(10f).put(5f).put(0f);
		buffer.flip();
		GL11.glLight(GL11.GL_LIGHT0, GL11.GL_POSITION, buffer);

		GL11.glEnable(GL11.GL_LIGHT0);
		
		// Material defaults
		material = BufferUtils.createFloatBuffer(4);
		
	}
	
	public String getName() {
		return NAME;
	}
	
	public Level getCurrentLevel() {
		return currentLevel;
	}
	
	/**
	 * Ends the current level and starts the given one; null just ends the current one.
	 */
	public void setCurrentLevel(Level currentLevel) {
		// The old level is torn down first. Clearing the slide show delegate stops a late finish
		// callback from starting the old level again.
		if(this.currentLevel != null) {
			removeUpdateObject(this.currentLevel);
			this.currentLevel.end();
			if (this.currentLevel.getSlideShow() != null) {
				this.currentLevel.getSlideShow().setDelegate(null);
				removeUpdateObject(this.currentLevel.getSlideShow());
				currentSlideShow = null;
			}
		}
		this.currentLevel = currentLevel;
		if(this.currentLevel != null) {
			// init runs before the slide show or start. With a slide show, start waits for
			// slideShowFinished; without one the level starts, and is updated, at once.
			this.currentLevel.init(this);
			beginLevelTitleDisplay();
			currentSlideShow = this.currentLevel.getSlideShow();
			if (currentSlideShow != null) {
				addUpdateObject(currentSlideShow);
				currentSlideShow.setDelegate(this);
				currentSlideShow.play();
			} else {
				addUpdateObject(currentLevel);
				currentLevel.start();
			}
			// indexOf gives -1 for a level not in the list, so the next index becomes 0.
			nextLevelIdx = levels.indexOf(currentLevel) + 1;
		} else {
			displayTitleCountdown = 0;
		}
	}
	
	public void beginLevelTitleDisplay() {
		displayTitleCountdown = Const.DISPLAY_LEVEL_TITLE_INTERVAL;
	}
	
	/**
	 * The level ends now. nextLevel runs from update once this 3000 ms message runs out. The text
	 * depends on whether another level follows.
	 */
	public void setLevelComplete() {
		messageCountdown = Const.DISPLAY_LEVEL_COMPLETE_INTERVAL;
		if (nextLevelIdx < levels.size()) {
			message = "Level Complete";
		} else {
			if (levels == TUTORIAL_LEVELS) {
				message = "Tutorial Complete";
			} else {
				message = "Game Complete";
			}
		}
		restartLevel = false;
		setCurrentLevel(null);
	}
	
	/**
	 * The level keeps running until the message expires; update then restarts it.
	 */
	public void setLevelFailed() {
		messageCountdown = Const.DISPLAY_LEVEL_COMPLETE_INTERVAL;
		message = "Level Failed";
		restartLevel = true;
	}
	
	public void nextLevel() {
		System.out.println(nextLevelIdx);
		if(levels.size() > nextLevelIdx)
			setCurrentLevel(levels.get(nextLevelIdx));
		else
			GameWindow.get().changeToState(MenuState.NAME);
	}
	
	/**
	 * Clearing updatables drops the offset updater and SoundManager, so they are queued again. An
	 * empty levels list throws at get(0).
	 */
	public void reset(List<Level> levels) {
		entities.clear();
		updatables.clear();
		addList.clear();
		removeList.clear();
		addUpdatableList.clear();
		removeUpdatableList.clear();
		gameOver = false;
		// A message left from the last run would end or restart the new run's first level.
		messageCountdown = 0;
		restartLevel = false;
		addUpdateObject(Cell.OFFSET_UPDATER);
		addUpdateObject(SoundManager.get());
		this.levels = levels;
		setCurrentLevel(levels.get(0));
	}

	public void enter(GameWindow gameWindow) {
		// A key held on entering, such as the one that confirmed a menu option, is no new press.
		skipKeyDown = true;
	}

	public void leave(GameWindow gameWindow) { }

	private int keyDelay = 0;
	
	/** Whether Space or Return was down at the last update; only a new press skips a slide show. */
	private boolean skipKeyDown = false;
	
	public void update(GameWindow gameWindow, int delta) {
		// Play reads keys only through isKeyDown. The buffered key events are dropped on each
		// update, so none pile up for a menu to act on later.
		while(Keyboard.next()) { }

		// Make sure we haven't been asked to exit the game
		if(Keyboard.isKeyDown(Const.K_LEAVE)) {
			gameWindow.changeToState(InGameMenuState.NAME);
			return;
		}

		if (displayTitleCountdown > 0)
			displayTitleCountdown -= delta;
		if (messageCountdown > 0) {
			messageCountdown -= delta;
			// Fires once per message because the outer check needs a positive count. An overshoot
			// into negatives from a large delta still fires only once.
			if (messageCountdown <= 0) {
				if (! restartLevel) {
					nextLevel();
				} else {
					restartLevel = false;
					// Passing the current level ends it and initialises it again from scratch.
					setCurrentLevel(getCurrentLevel());
				}
			}
		}
		
		// Space/Return skips the slide show; Shift+= skips to the next level
		keyDelay -= delta;
		boolean skipKey = Keyboard.isKeyDown(Keyboard.KEY_SPACE) || Keyboard.isKeyDown(Keyboard.KEY_RETURN);
		if (currentSlideShow != null && skipKey && !skipKeyDown) {
			slideShowFinished(currentSlideShow);
		} else if (Keyboard.isKeyDown(Keyboard.KEY_EQUALS) && Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) && keyDelay <= 0) {
			nextLevel();
			keyDelay = 400;
		}
		skipKeyDown = skipKey;
		
		/*
		 * The update process goes as follows:
		 * - Perform collision detection
		 * - Update the scene graph
		 * - Update the objects (with a mind to the now updated scene graph)
		 */
		performHitTesting();
		// Changes queued during hit testing take effect before objects update in this same frame.
		updateSceneGraph();
		updateObjects(delta);
		
	}

	private void performHitTesting() {
		collider.performCollisionDetection(entities, this);
	}
	
	private void updateSceneGraph() {
		int entityCount = entities.size();
		boolean added = !addList.isEmpty();
		entities.removeAll(removeList);
		entities.addAll(addList);
		removeList.clear();
		addList.clear();
		// Needs to be resorted if number changed, or if an entity was added in place of a removed one
		if (added || entityCount != entities.size())
			Collections.sort(entities, ZORDER_COMPARATOR);
		updatables.removeAll(removeUpdatableList);
		updatables.addAll(addUpdatableList);
		removeUpdatableList.clear();
		addUpdatableList.clear();
	}
	
	/**
	 * Update objects run before entities. Anything they add or remove is applied next frame.
	 */
	private void updateObjects(int delta) {
		for(UpdatableObject obj : updatables)
			obj.update(this, delta);
		for(Entity e : entities)
			e.update(this, delta);
	}
	
	public void cellCountDecreased() { }
	
	public void render(GameWindow gameWindow, int delta) {

		GL11.glLoadIdentity();
		// After the last flip, position is 0 and limit 4, so exactly four puts refill it; a fifth
		// would overflow.
		material.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
		material.flip();
		GL11.glMaterial(GL11.GL_FRONT, GL11.GL_DIFFUSE, material);
		GL11.glMaterial(GL11.GL_BACK, GL11.GL_DIFFUSE, material);
		GL11.glDisable(GL11.GL_LIGHTING);
		
		drawBackground(gameWindow);
		
		if (currentSlideShow != null)
			currentSlideShow.render();
		
		// The overlays are drawn before the translate below, so only entities are pushed back.
		// glLoadIdentity above stops the translate from building up across frames.
		if (displayTitleCountdown > 0)
			drawTitle();
		
		if (messageCountdown > 0)
			drawMessage();
		
		GL11.glTranslatef(0f, 0f, -50f);
		for(Entity e : entities)
			e.render();
		
		drawGUI(gameWindow);
	}
	
	private void drawTitle() {
		float alpha = 1.0f;
		// The title fades in 700 ms after it begins. For example, countdown 5000 gives elapsed 300
		// and alpha 0.5. During the first 700 ms, elapsed is negative and so is alpha. The
		// fade-out covers the last 600 ms.
		int elapsed = Const.DISPLAY_LEVEL_TITLE_INTERVAL - displayTitleCountdown - 700;
		if (elapsed < Const.DISPLAY_LEVEL_TITLE_FADE_INTERVAL) {
			alpha = 1.0f * (elapsed / (float) Const.DISPLAY_LEVEL_TITLE_FADE_INTERVAL);
		} else if (displayTitleCountdown < Const.DISPLAY_LEVEL_TITLE_FADE_INTERVAL) {
			alpha = 1.0f * (displayTitleCountdown / (float) Const.DISPLAY_LEVEL_TITLE_FADE_INTERVAL);
		}
		GameWindow.enterOrthographic();
		String title = currentLevel.getLevelName();
		String subTitle = currentLevel.getLevelSubtitle();
		Vector2 size = font.getTextSize("A");
		// The colour constant is shared, so its alpha is put back after use.
		float oldAlpha = Const.COLOR_MENU_TITLE.alpha;
		Const.COLOR_MENU_TITLE.alpha = alpha;
		Const.COLOR_MENU_TITLE.apply();
		font.drawString(1, title, 10, 10);
		subtitleFont.drawString(0, subTitle, 20, 10 + (int) size.y + 4);
		Const.COLOR_MENU_TITLE.alpha = oldAlpha;
		Const.COLOR_DEFAULT.apply();
		GameWindow.leaveOrthographic();
	}
	
	private void drawMessage() {
		float alpha = 1.0f;
		// Same fade as the title but with no delay: countdown 2700 gives elapsed 300 and alpha
		// 0.5.
		int elapsed = Const.DISPLAY_LEVEL_COMPLETE_INTERVAL - messageCountdown;
		if (elapsed < Const.DISPLAY_LEVEL_TITLE_FADE_INTERVAL) {
			alpha = 1.0f * (elapsed / (float) Const.DISPLAY_LEVEL_TITLE_FADE_INTERVAL);
		} else if (messageCountdown < Const.DISPLAY_LEVEL_TITLE_FADE_INTERVAL) {
			alpha = 1.0f * (messageCountdown / (float) Const.DISPLAY_LEVEL_TITLE_FADE_INTERVAL);
		}
		GameWindow.enterOrthographic();
		Vector2 size = font.getTextSize(message);
		float oldAlpha = Const.COLOR_MENU_TITLE.alpha;
		Const.COLOR_MENU_TITLE.alpha = alpha;
		Const.COLOR_MENU_TITLE.apply();
		// Centred on the 800x600 screen.
		font.drawString(1, message, (Const.GAME_WIDTH - (int) size.x) / 2, (Const.GAME_HEIGHT - (int) size.y) / 2);
		Const.COLOR_MENU_TITLE.alpha = oldAlpha;
		Const.COLOR_DEFAULT.apply();
		GameWindow.leaveOrthographic();
	}
	
	private void drawBackground(GameWindow gameWindow) {
		gameWindow.enterOrtho();
		float z = Entity.ZOrder.BOTTOMMOST.zDepth;
		Const.COLOR_INGAME_BG.apply();
		background.bind();
		GL11.glBegin(GL11.GL_QUADS);
			GL11.glTexCoord3f(0f, 0f, z); GL11.glVertex2i(0, 0);
			GL11.glTexCoord3f(0f, 1f, z); GL11.glVertex2i(0, Const.GAME_HEIGHT);
			GL11.glTexCoord3f(1f, 1f, z); GL11.glVertex2i(Const.GAME_WIDTH, Const.GAME_HEIGHT);
			GL11.glTexCoord3f(1f, 0f, z); GL11.glVertex2i(Const.GAME_WIDTH, 0);
		GL11.glEnd();
		background.unbind();
		Const.COLOR_DEFAULT.apply();
		gameWindow.leaveOrtho();
	}

	private void drawGUI(GameWindow gameWindow) {
		gameWindow.enterOrtho();
		if(gameOver)
			font.drawString(1, "GAME OVER", 280, 286);
		gameWindow.leaveOrtho();
	}
	
	/**
	 * The argument is ignored and currentSlideShow is used, since update also calls this to skip.
	 * currentSlideShow must not be null. The level is added as an update object here, or in
	 * setCurrentLevel for a level without a slide show.
	 */
	public void slideShowFinished(SlideShow show) {
		currentSlideShow.setDelegate(null);
		currentSlideShow = null;
		addUpdateObject(currentLevel);
		currentLevel.start();
	}

	/**
	 * Counters change at once, but the entity only joins the list at the next updateSceneGraph.
	 */
	public void addEntity(Entity entity) {
		if(	entity.getEntityType() == Entity.EntityType.CELL &&
			((Cell)entity).getCellType() == Cell.CellType.RED) {
			RedBloodCell.cellCount++;
		} else if(entity.getEntityType() == Entity.EntityType.VIRUS)
			Virus.virusCount++;
		addList.add(entity);
		entity.wasAddedToManager(this);
	}
	
	public void removeEntity(Entity entity) {
		if(	entity.getEntityType() == Entity.EntityType.CELL &&
			((Cell)entity).getCellType() == Cell.CellType.RED) {
			RedBloodCell.cellCount--;
			// An infected red cell also drops the infection count.
			if(((Cell)entity).getState() == Cell.CellState.INFECTED)
				RedBloodCell.infectionCount--;
		} else if(entity.getEntityType() == Entity.EntityType.VIRUS)
			Virus.virusCount--;
		removeList.add(entity);
		entity.wasRemovedFromManager(this);
	}

	public void addUpdateObject(UpdatableObject obj) {
		addUpdatableList.add(obj);
	}

	public void removeUpdateObject(UpdatableObject obj) {
		removeUpdatableList.add(obj);
	}
	
	/**
	 * Pending additions are discarded and everything current is queued for removal on the next
	 * frame. No counters change and no wasRemovedFromManager calls are made. The offset updater and
	 * SoundManager serve every level, so they are queued again.
	 */
	public void clearEntities() {
		addList.clear();
		removeList.addAll(entities);
		addUpdatableList.clear();
		removeUpdatableList.addAll(updatables);
		addUpdateObject(Cell.OFFSET_UPDATER);
		addUpdateObject(SoundManager.get());
	}
	
	public static InGameState get() {
		return INSTANCE;
	}
	
}
