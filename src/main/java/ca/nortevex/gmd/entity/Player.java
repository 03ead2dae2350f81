/*
 * Turns keyboard input into control of a leader cell and a pack of white blood cells. On each
 * update, parseInput fires the call, stay and form actions when their keys are first pressed.
 * updateVelocity then steers either the leader or the pack, depending on the pack key, and the
 * pack velocity is pushed to every selected follower. Followers and their selected subset are kept
 * in two sets; the selection comes from a mouse polygon, and an empty selection falls back to all
 * followers. Call pulses report collisions back here to recruit white cells, and the form action
 * sends selected cells along the drawn mouse trail.
 */
package ca.nortevex.gmd.entity;

import static ca.nortevex.gmd.Const.*;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.SoundManager;
import ca.nortevex.gmd.collision.CollisionUtils;
import ca.nortevex.gmd.entity.Entity.CollideEvent;
import ca.nortevex.gmd.entity.Entity.EntityEvent;
import ca.nortevex.gmd.entity.Entity.EntityListener;
import ca.nortevex.gmd.entity.Entity.EntityMoveEvent;
import ca.nortevex.gmd.entity.cells.Cell;
import ca.nortevex.gmd.entity.cells.Cell.CellState;
import ca.nortevex.gmd.entity.cells.Cell.CellType;
import ca.nortevex.gmd.entity.cells.LeaderCell;
import ca.nortevex.gmd.entity.cells.WhiteBloodCell;
import ca.nortevex.gmd.entity.support.CallAction;
import ca.nortevex.gmd.entity.support.ExpandingCircle;
import ca.nortevex.gmd.paths.EntityPath;
import ca.nortevex.gmd.tween.ColorTween;
import ca.nortevex.gmd.tween.strategy.StrongStrategy;
import ca.nortevex.gmd.util.Color;
import ca.nortevex.gmd.util.CoordinateUtils;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import org.lwjgl.input.Keyboard;

public class Player implements UpdatableObject, EntityListener {

	/**
	 * Set by each constructor call, so get returns the last Player built, or null until one
	 * exists.
	 */
	protected static Player instance;
	
	protected EntityManager manager;
	
	protected LeaderCell leaderCell;
	
	protected MouseFlingEntity flinger;

	protected MouseTrailEntity whiteMouseTrail;
	
	protected MouseSelectionEntity selector;
	
	public enum PlayerAction {
		CALL(ACTION_CALL, K_CALL),
		STAY(ACTION_STAY, K_STAY),
		FORM(ACTION_FORM, K_FORM),
		;
		
		public final int id;
		public final int keyMapping;
		
		private PlayerAction(int id, int key) {
			this.id = id;
			this.keyMapping = key;
		}
	}
	
	protected EntityPath entityPath = new EntityPath();
	
	/**
	 * Holds every white cell currently following; selectedWhiteCells stays a subset of it, because
	 * only addFollower adds to both and removeFollower drops a cell from both.
	 */
	protected Set<WhiteBloodCell> followingWhiteCells = new HashSet<WhiteBloodCell>();
	
	protected Set<WhiteBloodCell> selectedWhiteCells = new HashSet<WhiteBloodCell>();
	
	/**
	 * While true, newly added followers are selected at once; it starts true, and
	 * onSelectionUpdated sets it false unless the selection turns out empty.
	 */
	protected boolean areAllSelected = true;
	
	/**
	 * One tween object is shared by every selected cell's glow override.
	 */
	protected ColorTween selectedGlowTween = new ColorTween(COLOR_WHITE_GLOW_SELECTED, COLOR_CELL_GLOW_FINAL, WHITE_CELL_FOLLOW_STRENGTH_MAX, StrongStrategy.EASE_IN);
	
	protected Vector2 velocity;
	protected Vector2 whitePackVelocity = new Vector2();
	
	/**
	 * Keys held on the previous update, which let parseInput fire each action once per press
	 * rather than every frame.
	 */
	protected Set<Integer> lastKeysDown = new HashSet<Integer>();
	
	/**
	 * The PlayerAction ids, which executeActions switches on.
	 */
	public static final int ACTION_CALL = 0;
	public static final int ACTION_STAY = 1;
	public static final int ACTION_FORM = 2;

	public Player(EntityManager manager) {
		this.manager = manager;
		Player.instance = this;

		this.leaderCell = new LeaderCell();
		this.leaderCell.addListener(this);
		this.manager.addEntity(leaderCell);
		// Read once here; updateVelocity changes this object's components in place and never
		// reassigns the field.
		this.velocity = this.leaderCell.getVelocity();
		
		this.flinger = new MouseFlingEntity();
		this.manager.addEntity(flinger);
		
		this.whiteMouseTrail = new MouseTrailEntity
				(this.manager,
					M_WHITE_PATH,
					COLOR_MOUSE_WHITE_TRAIL_INI,
					COLOR_MOUSE_WHITE_TRAIL_FINAL,
					COLOR_MOUSE_WHITE_TRAIL_FADE_INI,
					COLOR_MOUSE_WHITE_TRAIL_FADE_FINAL)
				;
		this.manager.addEntity(whiteMouseTrail);
		
		this.selector = new MouseSelectionEntity(this.manager, this, M_WHITE_SELECTION,
				COLOR_MOUSE_WHITE_SELECTION_LINE,
				COLOR_MOUSE_WHITE_SELECTION_LINE_FADED,
				COLOR_MOUSE_WHITE_SELECTION_FILL,
				COLOR_MOUSE_WHITE_SELECTION_FILL_FADED)
				;
		this.manager.addEntity(selector);
		
		this.manager.addUpdateObject(entityPath);
	}
	
	public synchronized void addFollower(Cell cell) {
		// Cells that are not white, or are in virus contact, are ignored; while everything is
		// selected, a new follower also joins the selection and takes the shared glow.
		if (cell.getCellType() != CellType.WHITE
			|| cell.getCellType() == CellType.LEADER
			|| CellState.VIRUS_CONTACT.equals(cell.getState())) {
			return;
		}
		WhiteBloodCell c = (WhiteBloodCell) cell;
		this.followingWhiteCells.add(c);
		
		if (this.areAllSelected) {
			this.selectedWhiteCells.add(c);
			c.overrideHasGlow(this.selectedGlowTween);
		}
	}
	
	public synchronized void removeFollower(Cell cell) {
		if (cell.getCellType() != CellType.WHITE) {
			return;
		}
		this.followingWhiteCells.remove(cell);
		this.selectedWhiteCells.remove(cell);
		// Clearing the glow and zeroing velocity stop a removed cell from keeping the pack
		// velocity that update last gave it.
		cell.endGlowOverride();
		cell.setVelocity(new Vector2());
	}
	
	public synchronized void selectFollower(Cell cell) {
		if (cell.getCellType() != CellType.WHITE
			|| cell.getCellType() == CellType.LEADER
			|| !this.followingWhiteCells.contains(cell)) {
			return;
		}
		WhiteBloodCell c = (WhiteBloodCell) cell;
		this.selectedWhiteCells.add(c);
		c.overrideHasGlow(this.selectedGlowTween);
	}
	
	public synchronized void deselectFollower(Cell cell) {
		if (cell.getCellType() != CellType.WHITE
			|| cell.getCellType() == CellType.LEADER
			|| !this.selectedWhiteCells.contains(cell)) {
			return;
		}
		this.selectedWhiteCells.remove(cell);
		cell.endGlowOverride();
	}
	
	
	/**
	 * Order matters: actions run first, so a stay pressed this frame zeroes the pack velocity
	 * before steering adds to it, and only then is it handed to the selected cells.
	 */
	@Override
	public void update(EntityManager manager, int delta) {
		parseInput(delta);
		updateVelocity(delta);
		// Every selected cell is given the same Vector2 reference, reassigned each frame because
		// the stay action replaces the field with a new object.
		for (Cell c : this.selectedWhiteCells) {
			c.setVelocity(this.whitePackVelocity);
		}
	}
	
	private void parseInput(int delta) {
		Queue<PlayerAction> queuedActions = new LinkedList<PlayerAction>();
		// Actions queue in enum order, CALL then STAY then FORM when pressed together; holding the
		// call key for three frames queues CALL only on the first, and releasing it lets the next
		// press fire again.
		for (PlayerAction a : PlayerAction.values()) {
			if (Keyboard.isKeyDown(a.keyMapping)) {
				if (!this.lastKeysDown.contains(a.keyMapping)) {
					queuedActions.add(a);
					this.lastKeysDown.add(a.keyMapping);
				}
			} else {
				this.lastKeysDown.remove(a.keyMapping);
			}
		}
		if (queuedActions.isEmpty()) {
			return;
		}
				
		executeActions(queuedActions);
	}
	
	// Without left shift the keys steer the leader, with it they steer the white cell pack.
	private void updateVelocity(int delta) {
		Vector2 dVel = new Vector2();
		boolean decelX = false, decelY = false;
		// Holding the pack key gives the leader no acceleration and decay on both axes, so it
		// coasts to a stop.
		if (!Keyboard.isKeyDown(K_WHITE_PACK)) {
			if (Keyboard.isKeyDown(K_UP)) {
				dVel.y = PLAYER_ACCELERATION;
				// Pressing against the current motion also applies decay, which speeds up turning
				// around, and an axis with no key pressed simply decays.
				decelY = this.velocity.y < 0;
			} else if (Keyboard.isKeyDown(K_DOWN)) {
				dVel.y = -PLAYER_ACCELERATION;
				decelY = this.velocity.y > 0;
			} else {
				decelY = true;
			}
			if (Keyboard.isKeyDown(K_LEFT)) {
				dVel.x = -PLAYER_ACCELERATION;
				decelX = this.velocity.x > 0;
			} else if (Keyboard.isKeyDown(K_RIGHT)) {
				dVel.x = PLAYER_ACCELERATION;
				decelX = this.velocity.x < 0;
			} else {
				decelX = true;
			}
		} else {
			decelX = decelY = true;
		}
		
		modifyVelocity(velocity, dVel, decelX, decelY, delta);
		

		dVel = new Vector2();
		decelY = false;
		decelX = false;

		if (Keyboard.isKeyDown(K_WHITE_PACK)) {
			if (Keyboard.isKeyDown(K_UP)) {
				dVel.y = PLAYER_ACCELERATION;
				decelY = this.whitePackVelocity.y < 0;
			} else if (Keyboard.isKeyDown(K_DOWN)) {
				dVel.y = -PLAYER_ACCELERATION;
				decelY = this.whitePackVelocity.y > 0;
			} else {
				decelY = true;
			}
			if (Keyboard.isKeyDown(K_LEFT)) {
				dVel.x = -PLAYER_ACCELERATION;
				decelX = this.whitePackVelocity.x > 0;
			} else if (Keyboard.isKeyDown(K_RIGHT)) {
				dVel.x = PLAYER_ACCELERATION;
				decelX = this.whitePackVelocity.x < 0;
			} else {
				decelX = true;
			}
		} else {
			decelX = decelY = true;
		}
		modifyVelocity(this.whitePackVelocity, dVel, decelX, decelY, delta);		
	}
	
	private void modifyVelocity(Vector2 velocity, Vector2 deltaVelocity, boolean decelX, boolean decelY, int delta) {
		// Acceleration is scaled by delta/50: a delta of 50 adds one full PLAYER_ACCELERATION and
		// a delta of 25 adds half; decay is applied after the addition.
		velocity.x += deltaVelocity.x*delta/50f;
		velocity.y += deltaVelocity.y*delta/50f;
		if (decelX) {
			velocity.x *= PLAYER_VELOCITY_DECAY;
		}
		if (decelY) {
			velocity.y *= PLAYER_VELOCITY_DECAY;
		}
		
		// Each axis is clamped on its own, so full speed on a diagonal gives a magnitude of about
		// 1.41 times MAX_PLAYER_SPEED.
		if (velocity.x > MAX_PLAYER_SPEED) {
			velocity.x = MAX_PLAYER_SPEED;
		} else if (velocity.x < -MAX_PLAYER_SPEED) {
			velocity.x = -MAX_PLAYER_SPEED;			
		}
		if (velocity.y > MAX_PLAYER_SPEED) {
			velocity.y = MAX_PLAYER_SPEED;
		} else if (velocity.y < -MAX_PLAYER_SPEED) {
			velocity.y = -MAX_PLAYER_SPEED;			
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The cast assumes an EntityEvent; any other ActionEvent throws ClassCastException here.
		actionPerformed((EntityEvent) e);
	}
	
	@Override
	public void actionPerformed(EntityEvent event) {
		// Other ids are ignored.
		switch (event.getID()) {
			case EntityEvent.COLLISION_OCCURRED:
				handleCollision((CollideEvent) event);
				break;
	
			case EntityEvent.ENTITY_MOVED:
				handleMove((EntityMoveEvent) event);
				break;
			
			default:
				
		}
	}
	
	protected void handleCollision(CollideEvent event) {
		// Only pulses spawned by the call action recruit cells; the leader itself and white cells
		// in virus contact are skipped.
		if (! (event.getSource() instanceof CallAction)) {
			return;
		}
		Entity other = event.getOther();
		if (other.equals(leaderCell)) {
			return;
		} if (other instanceof WhiteBloodCell
				&& ((WhiteBloodCell) other).getState() != CellState.VIRUS_CONTACT) {
			((WhiteBloodCell) other).setFollowing(true);
		}
	}
	
	protected void handleMove(EntityMoveEvent event) {
		
	}
	
	/**
	 * Followers whose position lies inside the selection polygon become selected and glow, and the
	 * rest lose their glow; if none fall inside, every follower is selected again and
	 * areAllSelected is restored, so later followers join the selection too.
	 */
	protected void onSelectionUpdated(List<Point2> selection) {
		this.selectedWhiteCells.clear();
		this.areAllSelected = false;
		for (WhiteBloodCell c : this.followingWhiteCells) {
			if (CollisionUtils.isPointInPolygon(c.getPosition(), selection)) {
				c.overrideHasGlow(this.selectedGlowTween);
				this.selectedWhiteCells.add(c);
			} else {
				c.endGlowOverride();
			}
		}
		if (this.selectedWhiteCells.isEmpty()) {
			this.selectedWhiteCells.addAll(this.followingWhiteCells);
			for (WhiteBloodCell c : this.selectedWhiteCells) {
				c.overrideHasGlow(this.selectedGlowTween);
			}
			this.areAllSelected = true;
		}
	}
	
	public LeaderCell getLeaderCell() {
		return leaderCell;
	}
	
	public void setLeaderPosition(Point2 position) {
		leaderCell.setPosition(position);
	}
	
	protected ColorTween buildFadeTween(Color iColor, Color fColor) {
		// Fades from iColor to fColor over MOUSE_TRAIL_ACCEPT_TIME, using the trail accept easing.
		return new ColorTween(iColor, fColor, Const.MOUSE_TRAIL_ACCEPT_TIME, Const.MOUSE_TRAIL_ACCEPT_STRATEGY);
	}
	
	protected void executeActions(Queue<PlayerAction> queuedActions) {
		for (PlayerAction a : queuedActions) {
			// Dispatches on the numeric id rather than the enum constant; an id with no case is
			// ignored.
			switch (a.id) {
				case ACTION_CALL:
					executeCallAction();
					break;
				case ACTION_STAY:
					executeStayAction();
					break;
				case ACTION_FORM:
					executeFormAction();
					break;
				default:
					
			}
		}
	}
	
	protected void executeCallAction() {
		SoundManager.get().playCall();
		ExpandingCircle action = new CallAction(leaderCell.getPosition());
		// Listening to the pulse routes its collisions into handleCollision.
		action.addListener(this);
		manager.addEntity(action);
	}

	/**
	 * The selected followers stop where they are: update gives each of them the pack velocity,
	 * which is zeroed here. A trail they still tween along may finish.
	 */
	protected void executeStayAction() {
		this.whitePackVelocity = new Vector2();
	}

	protected void executeFormAction() {
		executeWhiteCellFormAction();
	}

	private void executeWhiteCellFormAction() {
		List<Point2> path = this.whiteMouseTrail.getPath();
		// With no drawn trail, the form key does nothing and the trail is left as it is.
		if (path.isEmpty()) {
			return;
		}
		// The path is read before the trail is cleared; a PathTweeningEntity shows the accepted
		// path fading, and the same points, converted to perspective coordinates, become the route
		// for the selected cells.
		this.whiteMouseTrail.resetDelayCountDown();
		this.whiteMouseTrail.clearPath();
		
		this.manager.addEntity(new PathTweeningEntity
			(path, buildFadeTween
				(COLOR_MOUSE_WHITE_TRAIL_ACCEPT_INI,
				COLOR_MOUSE_WHITE_TRAIL_ACCEPT_FINAL), true));
		
		this.entityPath.setPath(CoordinateUtils.convertToPerspective(path));
		this.entityPath.moveEntitiesToPath(this.selectedWhiteCells);
		
	}
	
	public static Player get() {
		return instance;
	}

}
