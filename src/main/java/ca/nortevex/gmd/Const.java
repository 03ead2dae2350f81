package ca.nortevex.gmd;

import org.lwjgl.input.Keyboard;

import ca.nortevex.gmd.tween.strategy.LinearStrategy;
import ca.nortevex.gmd.tween.strategy.RegularStrategy;
import ca.nortevex.gmd.tween.strategy.StrongStrategy;
import ca.nortevex.gmd.tween.strategy.TweenStrategy;
import ca.nortevex.gmd.util.Color;

/**
 * Defines the constants unique to this game specifically.
 */
public final class Const {

	// --------------------------------------------------------
	// Rendering and game logic parameters
	/** The width of the game window in pixels. */
	public static final int GAME_WIDTH = 800;

	/** The height of the game window in pixels. */
	public static final int GAME_HEIGHT = 600;

	/** The width in units of the game playing area. */
	public static final float PLAY_AREA_WIDTH = 55.5f;

	/**
	 * Derived from the width so the two can't drift apart; 55.5 / 2 gives 27.75.
	 */
	public static final float PLAY_AREA_HALF_WIDTH = PLAY_AREA_WIDTH / 2f;

	/** The height in units of the game playing area. */
	public static final float PLAY_AREA_HEIGHT = 42.1f;

	/**
	 * Derived from the height; 42.1 / 2 gives 21.05.
	 */
	public static final float PLAY_AREA_HALF_HEIGHT = PLAY_AREA_HEIGHT / 2f;

	/**
	 * Actors can have difficulty navigating around the edges of the play area. To
	 * improve this, the 'off-limits' areas are defined here, and they are enforced
	 * where necessary.
	 */
	public static final float ENTITY_AREA_WIDTH = 54.3f;

	/**
	 * Half of 54.3 is 27.15, which keeps entities 0.6 units inside the play area's half width of
	 * 27.75 on each side.
	 */
	public static final float ENTITY_AREA_HALF_WIDTH = ENTITY_AREA_WIDTH / 2f;

	/**
	 * Keep this below PLAY_AREA_HEIGHT. 42.1 minus 40.5 leaves a margin of 0.8 units at the top
	 * and at the bottom.
	 */
	public static final float ENTITY_AREA_HEIGHT = 40.5f;

	/**
	 * Half of 40.5 is 20.25, against the play area's half height of 21.05.
	 */
	public static final float ENTITY_AREA_HALF_HEIGHT = ENTITY_AREA_HEIGHT / 2f;

	/** The size of a white cell (the circular cell) in game units. */
	public static final float WHITE_CELL_SIZE = 1.2f;

	/**
	 * The size of a red cell in game units, three quarters of WHITE_CELL_SIZE (0.9 against 1.2).
	 */
	public static final float RED_CELL_SIZE = 0.9f;

	/**
	 * The size a red cell grows to when expanded; 1.53 is 1.7 times RED_CELL_SIZE.
	 */
	public static final float RED_CELL_EXPANDED_SIZE = 1.53f;

	/** The size of a virus in game units. */
	public static final float VIRUS_SIZE = 0.6f;

	/**
	 * The maximum distance to move a cell per frame when it is set to 'shake'
	 * (applied to both x and y axis).
	 */
	public static final float RED_CELL_SHAKE_DISTANCE = 0.07f;

	/** The average speed for cells following the leader, in game units. */
	public static final float AVG_FOLLOWER_SPEED = 14f;

	/** The average movement speed for white cells, in game units. */
	public static final float AVG_WHITE_CELL_SPEED = 2f;

	/**
	 * The maximum offset for cell deformation effects. Cell deformation is achieved
	 * by scaling the object over time.
	 */
	public static final float MAX_CELL_DEFORM_OFFSET = 0.19f;

	/**
	 * The amount to scale a cell deformation per frame. Cell deformation is
	 * achieved by scaling the object over time.
	 */
	public static final float MAX_CELL_DEFORM_DELTA = 0.03f;

	/**
	 * The amount to scale a cell deformation per frame when 'de-deforming'. Used to
	 * gradually return a cell to original size after a deform effect.
	 */
	public static final float MAX_CELL_DEFORM_HALF_DELTA = MAX_CELL_DEFORM_DELTA
			/ 2;

	/** The maximum speed the player can move the leader cell at. */
	public static final float MAX_PLAYER_SPEED = 22f;

	/**
	 * The amount to increase player movement each frame while a keyboard movement
	 * key is held down.
	 */
	public static final float PLAYER_ACCELERATION = 2f;

	/** The amount to deflate player movement while no keyboard keys are pressed. */
	public static final float PLAYER_VELOCITY_DECAY = 0.995f;

	// --------------------------------------------------------
	// Effects and special actions

	/**
	 * The starting radius of the call action effect. The call action is being
	 * expanded from each cell that is received in order to create the effect of
	 * cells receiving the call action movement. They pass it onto the next cell in
	 * the path by emitting an expanding ripple effect.
	 */
	public static final float CALL_ACTION_MIN_RADIUS = 1f;

	/**
	 * The final radius of the call action effect. The call action is being expanded
	 * to this radius from each cell that is received in order to create the effect
	 * of cells receiving the call action movement. They pass it onto the next cell
	 * in the path by emitting an expanding ripple effect.
	 */
	public static final float CALL_ACTION_MAX_RADIUS = 6f;

	/**
	 * The starting radius of the "red cell exploding" effect. When a red cell is
	 * set to explode (a red cell is set to explode long before it is actually
	 * exploded) the red cell becomes surrounded with a pulsing expanding effect.
	 */
	public static final float RED_CELL_EXPLODE_MIN_RADIUS = 1f;

	/**
	 * The final radius of the "red cell exploding" effect. When a red cell is set
	 * to explode (a red cell is set to explode long before it is actually exploded)
	 * the red cell becomes surrounded with a pulsing expanding effect.
	 */
	public static final float RED_CELL_EXPLODE_MAX_RADIUS = 4f;

	// --------------------------------------------------------
	// Virus behaviour parameters
	/**
	 * Defines the distance at which viruses can locate a target cell to chase
	 * after.
	 */
	public static final float VIRUS_DETECTION_RADIUS = 5f;

	/**
	 * Defines the distance at which white cells can locate a target cell (usually a
	 * virus) to chase after.
	 */
	public static final float WHITE_CELL_DETECTION_RADIUS = 5f;

	/** The movement speed for viruses (units per second). */
	public static final float AVG_VIRUS_SPEED = 3f;

	/** The maximum number of virus entities per level. */
	public static final int MAX_VIRUS_COUNT = 80;

	/**
	 * The velocity decay to apply to red cells such that they can drift smoothly
	 * and speed is not unreasonably increased (some enemies chase after red cells,
	 * giving the illusion of them being attracted to each other because the red
	 * cells have a low velocity decay rate).
	 */
	public static final float RED_CELL_VELOCITY_DECAY = 0.9988f;

	/** The same as RED_CELL_VELOCITY_DECAY but for white cells. */
	public static final float WHITE_CELL_VELOCITY_DECAY = 0.9986f;

	/**
	 * The amount of damage an untriggered white cell takes when landing on a virus.
	 */
	public static final float WHITE_CELL_VIRUS_DAMAGE = 20f;

	/**
	 * When an exploded red cell tries to retrieve its gibs (fragments that exploded
	 * off the main red cell) it spawns new gib entities with initial velocity at
	 * this speed (units per second).
	 */
	public static final float RED_CELL_GIB_INITIAL_SPEED = 9f;

	/**
	 * When a white cell retrieves its triggered attack and spawns fragments
	 * (particles that fly off), the particles are assigned an initial velocity at
	 * which to fly off at. This is the initial velocity at which the entities fly
	 * off the white cell when the trigger attack is retrieved.
	 */
	public static final float WHITE_CELL_ATTACK_INITIAL_SPEED = 20f;

	/**
	 * White cell triggered attacks are a circular effect spanning a radius. The
	 * effect expands from 0 radius to WHITE_CELL_ATTACK_MAX_RADIUS and retracts
	 * back to 0. This is the maximum radius (in units) that the attack grows to.
	 * While the radius of the attack is at a reasonable distance within maximum
	 * radius (determined by WHITE_CELL_ATTACK_PREFERRED_RADIUS and
	 * WHITE_CELL_ATTACK_MIN_RADIUS) the white cell can trigger the attack based on
	 * proximity of a virus. This allows the player to set the attack off only at
	 * the precise time such that they can hurt as many viruses as possible (maximum
	 * absorb score).
	 */
	public static final float WHITE_CELL_ATTACK_MAX_RADIUS = 2f;

	/**
	 * As the white cell triggered attack expands and approaches the
	 * WHITE_CELL_ATTACK_PREFERRED_RADIUS and WHITE_CELL_ATTACK_MAX_RADIUS,
	 * proximity checks are run to check for nearby viruses and if an attack on
	 * these viruses is advisible. When the attack has expanded outwards to the
	 * preferred radius viruses which are at the closest to the maximum radius of
	 * the attack are prioritised.
	 */
	public static final float WHITE_CELL_ATTACK_MIN_RADIUS = 0.5f;

	/**
	 * The range to prefer targeting viruses (for immediate attack strike) at is set
	 * here. When a white cell triggered attack embarks and passes this preferred
	 * radius and passes out towards its maximum range, the nearest virus inside
	 * this range is targeted for impending death. The white cell attack is allowed
	 * to expand up to WHITE_CELL_ATTACK_MAX_RADIUS looking for more targets.
	 */
	public static final float WHITE_CELL_ATTACK_PREFERRED_RADIUS = 1.25f;

	/**
	 * The triggered white cell attack exists in 3 stages, 1) expand to maximum
	 * radius 2) wait/stay, 3) contract. This defines the life of the triggered
	 * attack in milliseconds.
	 */
	public static final int WHITE_CELL_ATTACK_LIFE = 2000;

	/**
	 * How long a white cell attack takes to expand to its maximum size (the time is
	 * used to extrapolate the radius of the attack effect at run-time).
	 */
	public static final float WHITE_CELL_ATTACK_EXPAND_TIME = 500f;

	/** The expand/contract strategy for the white cell attack effect. */
	public static final TweenStrategy WHITE_CELL_ATTACK_STRATEGY = StrongStrategy.EASE_OUT;

	// --------------------------------------------------------
	// Input keys (mapped to keyboard locations independent of
	// whatever keyboard the person has dependent on geographical
	// location)
	public static final int M_RED_FLING = 1;
	/**
	 * The M_ bindings are the small numbers 0, 1 and 2 rather than Keyboard key codes. Keep the
	 * three distinct so each action can be told apart.
	 */
	public static final int M_WHITE_PATH = 0;
	public static final int M_WHITE_SELECTION = 2;
	/**
	 * Movement sits on W, A, S and D, while K_NEXT and K_PREV use the arrow keys, so menu stepping
	 * never shares a key with movement.
	 */
	public static final int K_UP = Keyboard.KEY_W;
	public static final int K_DOWN = Keyboard.KEY_S;
	public static final int K_LEFT = Keyboard.KEY_A;
	public static final int K_RIGHT = Keyboard.KEY_D;
	/**
	 * Every K_ value besides K_STAY is a distinct key code. A new binding that reuses one makes a
	 * single press match both actions.
	 */
	public static final int K_CALL = Keyboard.KEY_C;
	/**
	 * K_STAY shares its key code with K_DOWN, so a press of S satisfies a check for either. Code
	 * testing one must allow for the other matching at the same time.
	 */
	public static final int K_STAY = K_DOWN;
	public static final int K_FORM = Keyboard.KEY_SPACE;
	/**
	 * Only the left-hand Ctrl and Shift are bound. The right-hand keys have their own key codes
	 * and don't match.
	 */
	public static final int K_RED_PACK = Keyboard.KEY_LCONTROL;
	public static final int K_WHITE_PACK = Keyboard.KEY_LSHIFT;
	/**
	 * The down arrow steps to the next item and the up arrow to the previous one.
	 */
	public static final int K_NEXT = Keyboard.KEY_DOWN;
	public static final int K_PREV = Keyboard.KEY_UP;
	/**
	 * Return confirms and Escape leaves.
	 */
	public static final int K_CONFIRM = Keyboard.KEY_RETURN;
	public static final int K_LEAVE = Keyboard.KEY_ESCAPE;

	// --------------------------------------------------------
	// Game world parameters
	/** The number of sectors in a map column. */
	public static final int SECTOR_ROWS = 13;

	/** The number of sectors in a map row. */
	public static final int SECTOR_COLUMNS = 9;

	/** The minimum following speed for a cell to start following the leader at. */
	public static final float WHITE_CELL_FOLLOW_STRENGTH_MIN = 0f;

	/**
	 * Once a white cell has started following the leader, the following strength is
	 * increased (the speed at which the cell follows the leader is increased). For
	 * the purpose of animating the speed increase, this value holds the maximum
	 * following strength.
	 */
	public static final float WHITE_CELL_FOLLOW_STRENGTH_MAX = 100f;

	/**
	 * When the white cell overlaps a Virus it is set to 'regaining before removing
	 * virus'. After this timer has elapsed (since the white cell entered the set
	 * mode) the Virus is permanently removed.
	 */
	public static final int WHITE_CELL_VIRUS_REMOVAL_DELAY = 9000;

	/**
	 * White cells can store/recharge a triggered attack at intervals. The attack
	 * effect takes a while to recharge (graphically at least) and must be ready
	 * before the cell can trigger another attack. This value defines the interval
	 * (every X milliseconds) at which the white cell entity recharges its trigger
	 * attack ability.
	 */
	public static final int WHITE_CELL_ATTACK_RECHARGE_INTERVAL = 5000;

	/**
	 * The maximum rotational velocity in which cells can rotate (see
	 * Cell.getRotationVelocity()/Cell.setRotationVelocity(float) etc.)
	 */
	public static final float MAX_CELL_ROTATION_VELOCITY = 0.5f;

	/**
	 * The minimum and maximum rotation in degrees which cells can be rotated to.
	 * The value loops around, that is, when the red cell is shaking, it will rotate
	 * up to the value of MAX_CELL_ROTATION and when it needs to keep shaking it
	 * will rotate back to MIN_CELL_ROTATION and keep going until stopped.
	 */
	public static final float MIN_CELL_ROTATION = -35f, MAX_CELL_ROTATION = 35f;

	/**
	 * Some cell entities in the game world have offset water 'droplet' cell
	 * graphics. This is used to determine how many offsets to include (when
	 * randomly generated).
	 */
	public static final int CELL_OFFSETS_COUNT = 3;

	/**
	 * The duration at which the call action area effect expands to its maximum
	 * size. The value is used to extrapolate the radius of the effect.
	 */
	public static final float CALL_ACTION_EXPAND_TIME = 700f;

	/** The expand-over-time strategy for the call action effect. */
	public static final TweenStrategy CALL_ACTION_EXPAND_STRATEGY = StrongStrategy.EASE_OUT;

	/**
	 * The animation strategy for the red cell "exploding" effect (pulsing area
	 * effect).
	 */
	public static final TweenStrategy RED_CELL_EXPLODE_STRATEGY = StrongStrategy.EASE_OUT;

	/**
	 * Defines how moving to a defined target position (i.e. a path) occurs in terms
	 * of gradually building speed/decelerating.
	 */
	public static final TweenStrategy ENTITY_MOVE_TO_PATH_STRATEGY = RegularStrategy.EASE_IN_OUT;

	/**
	 * The fling trail's length limit of 9 and its velocity factor of 3. Keep the limit positive.
	 */
	public static final float MOUSE_FLING_TRAIL_MAX_LENGTH = 9f;
	public static final float MOUSE_FLING_TRAIL_VELOCITY_MULT = 3f;

	/**
	 * Each trail phase pairs a duration with the tween strategy that shapes it: decay over 1700,
	 * fade over 600 and accept over 2300, all with StrongStrategy.EASE_IN. Change a duration and
	 * its strategy together if the curve should keep its feel.
	 */
	public static final float MOUSE_TRAIL_WIDTH = 8f;
	public static final float MOUSE_TRAIL_DECAY_TIME = 1700f;
	public static final TweenStrategy MOUSE_TRAIL_DECAY_STRATEGY = StrongStrategy.EASE_IN;
	public static final float MOUSE_TRAIL_FADE_TIME = 600f;
	public static final TweenStrategy MOUSE_TRAIL_FADE_STRATEGY = StrongStrategy.EASE_IN;
	public static final float MOUSE_TRAIL_ACCEPT_TIME = 2300f;
	public static final TweenStrategy MOUSE_TRAIL_ACCEPT_STRATEGY = StrongStrategy.EASE_IN;
	/**
	 * These intervals are integers, unlike the float durations above. The trail records every 20
	 * against the selection's 150, so it samples 7.5 times as often. Clearing waits 2000 and the
	 * delay is 500.
	 */
	public static final int MOUSE_TRAIL_RECORD_INTERVAL = 20;
	public static final int MOUSE_TRAIL_CLEAR_INTERVAL = 2000;
	public static final int MOUSE_TRAIL_DELAY_INTERVAL = 500;

	/**
	 * Selection counterparts of the trail intervals: records every 150, fades over 300, and has a
	 * clear interval of 0 where the trail uses 2000.
	 */
	public static final int MOUSE_SELECTION_RECORD_INTERVAL = 150;
	public static final float MOUSE_SELECTION_FADE_TIME = 300f;
	public static final int MOUSE_SELECTION_CLEAR_INTERVAL = 0;

	/**
	 * The time between red cells becoming infected and red cells expanding the
	 * virus and spawning further infections around them.
	 */
	public static final int RED_CELL_INFECTION_INTERVAL = 7000,
			RED_CELL_VIRUS_DIVIDE_INTERVAL = 3000,
			RED_CELL_EXPANSION_INTERVAL = 16 * 1000,
			RED_CELL_EXPLOSION_INTERVAL = 700;

	/** How a virus moves from point A to point B. */
	public static final TweenStrategy VIRUS_MOVEMENT_STRATEGY = LinearStrategy.EASE_NONE;

	/**
	 * Durations grouped in one declaration. Keep VIRUS_SPAWN_MIN_INTERVAL at or below
	 * VIRUS_SPAWN_MAX_INTERVAL; 4000 to 6500 leaves a spread of 2500. The title fade of 600 falls
	 * within the title display of 6000, and the gib life of 2000 matches WHITE_CELL_ATTACK_LIFE.
	 */
	public static final int RED_CELL_GIB_LIFE = 2000,
			VIRUS_SPAWN_MIN_INTERVAL = 4000,
			VIRUS_SPAWN_MAX_INTERVAL = 6500,
			DISPLAY_LEVEL_TITLE_INTERVAL = 6000,
			DISPLAY_LEVEL_TITLE_FADE_INTERVAL = 600,
			DISPLAY_LEVEL_COMPLETE_INTERVAL = 3000;

	// --------------------------------------------------------
	// GUI text
	public static final String GAME_TITLE = "ZELLE";
	/**
	 * Reuses GAME_TITLE, so renaming the game also renames the window.
	 */
	public static final String WINDOW_TITLE = GAME_TITLE;
	/**
	 * Text of the four menu entries.
	 */
	public static final String MENU_CONTINUE = "Continue",
			MENU_TUTORIAL = "Tutorial",
			MENU_START = "Start",
			MENU_EXIT = "Exit";

	// --------------------------------------------------------
	// Sounds and music
	public static final float SOUND_GAIN_DEFAULT = 1f,
			SOUND_GAIN_MUSIC = 0.4f,
			SOUND_PITCH_DEFAULT = 1f;
	/**
	 * Audio files are Ogg files under res/, given as relative paths.
	 */
	public static final String SOUND_MUSIC = "res/music.ogg",
			SOUND_HEARTBEAT = "res/heartbeat.ogg";
	/**
	 * The heartbeat gap starts at INI, 1.0, which equals MAX. A step of 0.02 crosses the whole
	 * range from 1.0 down to MIN, 0.0, in 50 steps. The heartbeat gain of 1.4 is above the default
	 * of 1.
	 */
	public static final float SOUND_HEARTBEAT_LENGTH = 0.48f,
			SOUND_HEARTBEAT_GAIN = 1.4f,
			SOUND_HEARTBEAT_GAP_MAX = 1.0f,
			SOUND_HEARTBEAT_GAP_MIN = 0.0f,
			SOUND_HEARTBEAT_GAP_INI = 1.0f,
			SOUND_HEARTBEAT_GAP_INCREMENT = 0.02f;
	/**
	 * Further sound effects, also given as relative paths under res/.
	 */
	public static final String SOUND_ACCENT1 = "res/accent1.ogg",
			SOUND_ACCENT2 = "res/accent2.ogg",
			SOUND_ACCENT3 = "res/accent3.ogg",
			SOUND_CALL = "res/call.ogg";

	// --------------------------------------------------------
	// Images used by the game (constant filenames)
	public static final String IMG_MENU_BACKGROUND = "res/bg.jpg",
			IMG_INGAME_BACKGROUND = "res/bg.jpg",
			IMG_WHITE_CELL = "res/whitecell.png",
			IMG_RED_CELL = "res/redcell2.png",
			IMG_VIRUS = "res/virus.png",
			IMG_GLOW = "res/glow.png",
			IMG_ENTER_BODY = "res/enterBody.jpg",
			IMG_TUT1_DESC = "res/slides/tutorial1desc.png",
			IMG_TUT2_DESC = "res/slides/tutorial2desc.png",
			IMG_TUT3_DESC = "res/slides/tutorial3desc.png",
			IMG_TUT4_DESC = "res/slides/tutorial4desc.png",
			IMG_SICK1 = "res/slides/sick1.jpg",
			IMG_SICK1_D1 = "res/slides/sick1dec1.png",
			IMG_SICK1_D2 = "res/slides/sick1dec2.png",
			IMG_SICK2 = "res/slides/sick2.jpg",
			IMG_SICK2_D1 = "res/slides/sick2dec1.png",
			IMG_SICK3 = "res/slides/sick3.jpg",
			IMG_SICK3_D1 = "res/slides/sick3dec1.png",
			IMG_FOOD1 = "res/slides/food1.jpg",
			IMG_FOOD1_D1 = "res/slides/food1dec1.png",
			IMG_FOOD2 = "res/slides/food2.jpg",
			IMG_FOOD2_D1 = "res/slides/food2dec1.png",
			IMG_FOOD3 = "res/slides/food3.jpg",
			IMG_FOOD4 = "res/slides/food4.jpg",
			IMG_FOOD5 = "res/slides/food5.jpg",
			IMG_FOOD5_D1 = "res/slides/food5dec1.png",
			IMG_STD1 = "res/slides/std1.jpg",
			IMG_STD2 = "res/slides/std2.jpg",
			IMG_STD2_D1 = "res/slides/std2dec1.png",
			IMG_STD2_D2 = "res/slides/std2dec2.png",
			IMG_STD3 = "res/slides/std3.jpg",
			IMG_STD3_D1 = "res/slides/std3dec1.png",
			IMG_STD4 = "res/slides/std4.jpg",
			IMG_STD4_D1 = "res/slides/std4dec1.png";

	/**
	 * Level titles come in name and subtitle pairs. SICK1 and SICK2 share the name and differ only
	 * in their subtitles.
	 */
	public static final String LEVEL_NAME_STD1 = "YOU GOT THE CLAP",
			LEVEL_SUB_STD1 = "Part 1",
			LEVEL_NAME_FOOD1 = "IT CAME OFF THE FLOOR",
			LEVEL_SUB_FOOD1 = "Part 1",
			LEVEL_NAME_SICK1 = "INFECTED",
			LEVEL_SUB_SICK1 = "Part 1",
			LEVEL_NAME_SICK2 = "INFECTED",
			LEVEL_SUB_SICK2 = "Part 2";

	// --------------------------------------------------------
	// Fonts (constant filenames)
	public static final String FONT_MENU = "res/font.png",
			FONT_GUI = "res/font.png";
	/**
	 * Both fonts load the same res/font.png and use the same 32 by 32 size. If one font's image
	 * changes, its sizes must match the new image.
	 */
	public static final int FONT_MENU_WIDTH = 32,
			FONT_MENU_HEIGHT = 32,
			FONT_GUI_WIDTH = 32,
			FONT_GUI_HEIGHT = 32;

	// --------------------------------------------------------
	// Colors
	public static final Color COLOR_DEFAULT = new Color(1f, 1f, 1f),
			COLOR_MENU_BG = new Color(150, 150, 150, 255),
			COLOR_MENU_TITLE = new Color(java.awt.Color.white),
			COLOR_MENU_OPT = new Color(java.awt.Color.black),
			COLOR_MENU_OPT_SEL = new Color(java.awt.Color.yellow),
			COLOR_INGAME_BG = new Color(200, 200, 200, 255),
			COLOR_LEADER_CELL_GLOW = new Color(0.9f, 0.9f, 0.5f, 0.8f),
			COLOR_VIRUS_GLOW = new Color(110, 153, 05, 255),
			COLOR_VIRUS_GLOW_ABSORBED = new Color(110, 153, 05, 0),
			COLOR_VIRUS_GLOW_ATTACHED = new Color(110, 153, 05, 70),
			COLOR_WHITE_GLOW_SELECTED = new Color(0.6f, 0.9f, 0.7f, 0.9f),
			COLOR_RED_GLOW_SELECTED = new Color(0.6f, 0.6f, 0.9f, 0.6f),
			COLOR_CELL_GLOW_INI = new Color(0.6f, 0.6f, 0.9f, 0.6f),
			COLOR_CELL_GLOW_FINAL = new Color(0.6f, 0.6f, 0.9f, 0.0f),
			COLOR_INFECTED_CELL_GLOW_INI = new Color(0.6f, 0.6f, 0.9f, 0.35f),
			COLOR_INFECTED_CELL_GLOW_FINAL = new Color(30, 153, 05, 255),
			COLOR_CELL_DEFAULT = new Color(0.8f, 0.8f, 0.8f, 0.4f),
			COLOR_VIRUS = new Color(0.3f, 0.8f, 0.3f, 0.9f),
			COLOR_VIRUS_ABSORBED = new Color(0.3f, 0.8f, 0.3f, 0.0f),
			COLOR_CELL_FOLLOWING_DEFAULT = new Color(0.9f, 0.9f, 0.9f, 0.8f),
			COLOR_RED_CELL = COLOR_CELL_DEFAULT,
			COLOR_RED_CELL_FOLLOWING = COLOR_CELL_FOLLOWING_DEFAULT,
			COLOR_RED_CELL_INFECTED = new Color(0.2f, 0.8f, 0.2f, 0.9f),
			COLOR_RED_CELL_INFECTED_EXPANDED = new Color(0.2f, 0.8f, 0.2f, 0.7f),
			COLOR_RED_CELL_GIB_INI = new Color(0.2f, 0.8f, 0.2f, 0.7f),
			COLOR_RED_CELL_GIB_FINAL = new Color(0.2f, 0.8f, 0.2f, 0.2f),
			COLOR_WHITE_CELL_ATTACK_INI = new Color(80, 189, 255, 178),
			COLOR_WHITE_CELL_ATTACK_FINAL = new Color(80, 189, 255, 40),
			COLOR_RED_GLOW_INFECTED_EXPANDED = new Color(41, 211, 07, 210),
			COLOR_RED_GLOW_INFECTED_EXPLODED_INI = new Color(41, 211, 07, 140),
			COLOR_RED_GLOW_INFECTED_EXPLODED_FINAL = new Color(28, 143, 04, 0),
			COLOR_WHITE_CELL = COLOR_CELL_DEFAULT,
			COLOR_WHITE_CELL_FOLLOWING = COLOR_CELL_FOLLOWING_DEFAULT,
			COLOR_LEADER_CELL = new Color(1f, 1f, 1f, 0.9f),
			COLOR_CALL_ACTION_BG_INI = new Color(258, 20, 148, 150),
			COLOR_CALL_ACTION_BG_FINAL = new Color(140, 0, 139, 50),
			COLOR_WHITE_CELL_ATTACK_BG_INI = new Color(258, 20, 148, 150),
			COLOR_WHITE_CELL_ATTACK_BG_FINAL = new Color(140, 0, 139, 50),
			COLOR_MOUSE_RED_TRAIL_INI = new Color(243, 64, 127, 0),
			COLOR_MOUSE_RED_TRAIL_FINAL = new Color(160, 0, 0, 192),
			COLOR_MOUSE_WHITE_TRAIL_INI = new Color(96, 195, 255, 192),
			COLOR_MOUSE_WHITE_TRAIL_FINAL = new Color(54, 109, 143, 30),
			COLOR_MOUSE_WHITE_TRAIL_FADE_INI = new Color(255, 207, 255, 230),
			COLOR_MOUSE_WHITE_TRAIL_FADE_FINAL = new Color(54, 109, 143, 0),
			COLOR_MOUSE_WHITE_TRAIL_ACCEPT_INI = new Color(235, 235, 235, 230),
			COLOR_MOUSE_WHITE_TRAIL_ACCEPT_FINAL = new Color(160, 160, 160, 0),
			COLOR_MOUSE_WHITE_SELECTION_LINE = new Color(96, 195, 255, 192),
			COLOR_MOUSE_WHITE_SELECTION_LINE_FADED = new Color(96, 195, 255, 0),
			COLOR_MOUSE_WHITE_SELECTION_FILL = new Color(176, 225, 255, 60),
			COLOR_MOUSE_WHITE_SELECTION_FILL_FADED = new Color(176, 225, 255, 0);
}
