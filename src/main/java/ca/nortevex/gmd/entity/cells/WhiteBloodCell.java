package ca.nortevex.gmd.entity.cells;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.collision.CircleBounds;
import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.entity.Player;
import ca.nortevex.gmd.entity.support.DetectionListener;
import ca.nortevex.gmd.entity.support.DistanceComparator;
import ca.nortevex.gmd.entity.support.EntityDetector;
import ca.nortevex.gmd.entity.support.WhiteCellAttack;
import ca.nortevex.gmd.entity.viruses.Virus;
import ca.nortevex.gmd.textures.TextureLoader;
import ca.nortevex.gmd.tween.ColorTween;
import ca.nortevex.gmd.tween.strategy.StrongStrategy;
import ca.nortevex.gmd.util.Color;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.lwjgl.opengl.GL11;

/**
 * Entity that represents the White Blood Cells fighting off foreign invaders in the body.
 * <p>
 * When commanded by the player, the cell will start to follow him around and will
 * assist in attacking any nearby viruses. If any virus were able to attach to the cell,
 * the cell loses some of its following strength and removes the attached viruses
 * over a period of time.
 *
 */
public class WhiteBloodCell extends Cell implements DetectionListener, Entity.EntityListener {
	
	/** The number of updates to wait between detections for viruses and other cells. */
	private static final int DETECTION_INTERVAL = 9;

	/** The Tween for the Glow effect. */
	protected ColorTween glowTween;
	
	/** The overriding glow tween if enabled. */
	protected ColorTween overrideGlowTween = null;
	
	/** The cell tween. */
	protected ColorTween cellTween;	
	
	/** The total number of updates that have been made to this cell */
	protected long updateCount = 0L;
	
	/** The amount of Strength this Cell has in following the user */
	protected float followStrength = 0;
	
	/** The number of ms to wait until the virus can be removed from a cell */
	protected int virusRemovalCountdown = 0;
	
	/** The Set of viruses being carried by this Cell */
	protected Set<Virus> attachedVirii = new HashSet<Virus>();
	
	/** The number of ms until the cell can launch another attack */
	protected int attackChargeCountdown = 0;

	/** The EntityDetector operated by the white cell to detect for viruses. */
	protected EntityDetector detector;
	
	/** The current Point the cell is moving towards. */
	protected Point2 target;
	
	/** The Set of Viruses currently detected nearby within the cell. */
	protected Set<Virus> detectedVirii = new TreeSet<Virus>(new DistanceComparator(this));
	
	/** The Set of White Cells that are currently detected nearby in the Cell. */
	protected Set<WhiteBloodCell> detectedWhites = new HashSet<WhiteBloodCell>();
	
	/**
	 * Creates a new WhiteBloodCell.
	 */
	public WhiteBloodCell() {
		// The detector's result sets are refilled only on updates where updateCount is a multiple
		// of DETECTION_INTERVAL (9), so they can be up to 8 updates stale.
		super(TextureLoader.get().getTexture(Const.IMG_WHITE_CELL, true), new Vector2(Const.WHITE_CELL_SIZE, Const.WHITE_CELL_SIZE));

		position = getRandomPosition();
		
		bounds = new CircleBounds(this);

		Set<EntityType> detectableEntities = new HashSet<EntityType>();
		detectableEntities.add(EntityType.VIRUS);
		detectableEntities.add(EntityType.CELL);
		
		// The detector reports viruses and cells within a radius of 5 of this cell.
		detector = new EntityDetector(this, Const.WHITE_CELL_DETECTION_RADIUS, detectableEntities);
		
		// glowTween is the travel of the color from one state to another
		glowTween = new ColorTween(Const.COLOR_CELL_GLOW_INI, Const.COLOR_CELL_GLOW_FINAL, Const.WHITE_CELL_FOLLOW_STRENGTH_MAX, StrongStrategy.EASE_IN);
		cellTween = new ColorTween(Const.COLOR_CELL_FOLLOWING_DEFAULT, Const.COLOR_CELL_DEFAULT, Const.WHITE_CELL_FOLLOW_STRENGTH_MAX, StrongStrategy.EASE_IN);
		
		setVelocityDecay(Const.WHITE_CELL_VELOCITY_DECAY);
	}

	@Override
	public CellType getCellType() {
		return CellType.WHITE;
	}
	
	/**
	 * @return the Set of attached viruses attached to this cell.  This Set
	 * is the internal Set, so handle carefully.
	 */
	public Set<Virus> getAttachedVirii() {
		return attachedVirii;
	}
	
	/**
	 * Called when a new Virus is colliding with this Cell.
	 * 
	 * @param virus the virus that should be added to the cell.
	 */
	public void addAttachedVirus(Virus virus) {
		attachedVirii.add(virus);
		
		// Each attached virus costs 20 of the 100 strength, so from full strength the fifth virus
		// drops it to 0 and ends following.
		followStrength -= Const.WHITE_CELL_VIRUS_DAMAGE;
		
		// if they have no strength left, then remove new following status
		if (followStrength <= 0) {
			setFollowing(false);
			// a roaming cell removes its viruses over time as well
			resetVirusRemovalCountdown();
		} else {
			// if they are a friendly to the player, then they can't be a friendly to the player
			// anymore, at least detected by the player.
			Player.get().deselectFollower(this);
			
			// they can be affected by virus if they already have a virus attached.
			// thus, reset the countdown so they don't remove their virus too early.
			resetVirusRemovalCountdown();
		}
	}
	
	/**
	 * Called when the through passage of time a previous Virus has been removed.
	 * 
	 * @param virus the virus to remove from the cell.
	 */
	public void removeAttachedVirus(Virus virus) {
		attachedVirii.remove(virus);
		
		// don't remove follow status when the first virus is removed
		// have the cell wait just a little longer before jumping back in
		// combat!
		if (!attachedVirii.isEmpty()) {
			resetVirusRemovalCountdown();
		} else {
			// The state is set directly instead of through setFollowing. followStrength keeps its
			// reduced value, and the Player's follower list is left untouched, so a cell that lost
			// all its strength, and with it its place in that list, roams.
			state = followStrength > 0 ? CellState.FOLLOWING : CellState.ROAMING;
		}
	}
	
	@Override
	public void collideWithVirus(EntityManager manager, Virus v) {
		// Unlike Cell, there is no state guard here: every contact attaches the virus and costs
		// strength, even while already in VIRUS_CONTACT.
		handleVirusContact(v);
		setState(CellState.VIRUS_CONTACT);
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Handling implementation that adds the new Virus to the white cell.
	 */
	@Override
	protected void handleVirusContact(Virus v) {
		addAttachedVirus(v);
	}
	
	/**
	 * Resets the countdown for virus removal in the cell.
	 */
	protected void resetVirusRemovalCountdown() {
		// Each virus takes 9000 ms to remove. Viruses are removed one at a time, and each removal
		// restarts the wait.
		virusRemovalCountdown = Const.WHITE_CELL_VIRUS_REMOVAL_DELAY;
	}
	
	/**
	 * @return the point that the cell should be moving towards
	 */
	public Point2 getTarget() {
		return target;
	}
	
	/**
	 * Sets the current target path for the cell.
	 * 
	 * @param target the point the cell should be approaching.
	 */
	public void setTarget(Point2 target) {
		// The argument must be non-null. this.target may still be null on the first call.
		if (target.equals(this.target)) {
			// no need to do anything if the new point is equal to the old one
			return;
		}
		
		// The point is cloned before clamping so the caller's Point2 is not modified. The clone is
		// stored first and then clamped in place.
		target = target.clone();
		this.target = target;
		
		if (target.x < -Const.PLAY_AREA_HALF_WIDTH) {
			target.x = -Const.PLAY_AREA_HALF_WIDTH;
		}
		if (target.x > Const.PLAY_AREA_HALF_WIDTH) {
			target.x = Const.PLAY_AREA_HALF_WIDTH;
		}
		if (target.y < -Const.PLAY_AREA_HALF_HEIGHT) {
			target.y = -Const.PLAY_AREA_HALF_HEIGHT;
		}
		if (target.y > Const.PLAY_AREA_HALF_HEIGHT) {
			target.y = Const.PLAY_AREA_HALF_HEIGHT;
		}
	}
	
	/**
	 * @return whether or not this cell is ready to be sent to kill a nearby virus.
	 */
	public boolean canAttack() {
		// This exact test against 0 relies on updateAttackRecharge clamping the countdown to 0
		// instead of letting it go negative.
		if (attackChargeCountdown == 0 && getAttachedVirii().isEmpty()) {
			return true;
		}
		return false;
	}
	
	/**
	 * @return the Set of White Cells that are nearby to the current cell.  Updated every so often.
	 * This Set is the internal implementation Set, and should be handled carefully!
	 */
	public Set<WhiteBloodCell> getNearbyFriends() {
		return detectedWhites;
	}
	
	/**
	 * Resets the attack countdown for the cell, meaning that it must wait certain amount of time
	 * before it can launch another attack on a virus.
	 */
	protected void resetAttackCountdown() {
		attackChargeCountdown = Const.WHITE_CELL_ATTACK_RECHARGE_INTERVAL;
	}
	
	/**
	 * Sends the cell to launch an attack by sending a pulse to kill nearby viruses.
	 * 
	 * @param manager the EntityManager to add the Entity to
	 */
	public void attack(EntityManager manager) {
		WhiteCellAttack attack = new WhiteCellAttack(getPosition(), this);
		manager.addEntity(attack);
		// After an attack the cell waits 5000 ms before canAttack can return true again.
		resetAttackCountdown();
	}
	
	/**
	 * Sets whether this WhiteBloodCell is following the main player.
	 * 
	 * @param flag whether to flag the cell as following the player
	 */
	public void setFollowing(boolean flag) {
		// if infected, stay that way
		if (state == CellState.INFECTED) {
			// An INFECTED cell keeps its state, its followStrength and its place in the Player's
			// follower list.
			return;
		}
		// Any other state, including VIRUS_CONTACT, is replaced.
		state = flag ? CellState.FOLLOWING : CellState.ROAMING;
		
		if (flag) {
			followStrength = Const.WHITE_CELL_FOLLOW_STRENGTH_MAX;
			
			Player.get().addFollower(this);
		} else {
			followStrength = Const.WHITE_CELL_FOLLOW_STRENGTH_MIN;
			
			Player.get().removeFollower(this);
		}
	}
	
	/**
	 * @return whether this cell is following the player
	 */
	public boolean isFollowing() {
		if (state == CellState.FOLLOWING) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean supportsCollision() {
		return true;
	}
	
	@Override
	public float getCollisionRadius() {
		return 0.6f;
	}
	
	@Override
	public void onCollide(EntityManager manager, Entity other) {
		// The cell's own detector overlaps it, so that contact is not treated as a collision.
		if (other.equals(detector)) {
			return;
		}
		super.onCollide(manager, other);
	}
	
	@Override
	public void update(EntityManager manager, int delta) {
		// The leader skips the AI, the countdowns and the clearing of detection sets, and just
		// moves via BioEntity.
		if (CellType.LEADER.equals(getCellType())) {
			super.update(manager, delta);
			return;
		}
		
		updateAttackRecharge(delta);
		updateVirusRemoval(manager, delta);
		
		setTarget(calculateTarget(manager, delta));
		
		if (CellState.FOLLOWING.equals(getState()) && !target.equals(position)) {
			// Velocity is steered only while FOLLOWING and heading for a virus. Otherwise the
			// velocity the cell was given, such as the white pack's, is kept and left to decay.
			setVelocity(calculateVelocity());
		}
		
		// if the next update detects again, then clean 'em out
		if ((updateCount + 1) % DETECTION_INTERVAL == 0) {
			// The sets are emptied at the end of the last update before entityWasDetected accepts
			// new entries, so each window's detections hold until the next ones replace them.
			detectedVirii.clear();
			detectedWhites.clear();
		}

		super.update(manager, delta);
		
		updateCount++;
	}

	/**
	 * Runs the AI for this cell and determines where to move, whether to attack, etc.
	 * 
	 * @return the point the Cell should move towards
	 */
	protected Point2 calculateTarget(EntityManager manager, int delta) {
		
		// When there is no target or the attack is still charging, the cell targets its own
		// position and so does not steer itself.
		if (detectedVirii.isEmpty() || !canAttack()) { 
			// no nearby virus or not ready to attack, so stay where the cell is

			return getPosition().clone();
		}
		
		// run through them and make sure that we're attacking a non-attached virus
		Virus targetVirus = null;
		// Iteration follows the DistanceComparator ordering relative to this cell. The first virus
		// without a host is chosen.
		for (Virus v : detectedVirii) {
			Cell host = v.getHostCell();
			if (host != null) {
				// this one is attached... keep moving
				continue;
			}
			// they must not have a host, so attack them
			targetVirus = v;
			break;
		}
		
		// if it's null, the all found viruses have hosts, so just grab first one
		if (targetVirus == null) {
			for (Virus v : detectedVirii) {
				targetVirus = v;
				break;
			}
		}
		
		// otherwise, go attack it!
		Vector2 dir = getPosition().subtract(targetVirus.getPosition());
		// dir points from the virus to this cell. Beyond 2 units, the target is 1.25 units from
		// the virus on the cell's side. For example, a cell at (5,0) and a virus at (0,0) give a
		// target of (1.25,0).
		if (dir.getLength() < Const.WHITE_CELL_ATTACK_MAX_RADIUS) {
			// if it's attacking range, then let it go!
			attack(manager);
			return getPosition().clone();
		} else {
			// the cell needs to get close enough to the virus to strike
			// so luckily the direction vector is already so that if I use
			// it then I'll be nice and close for a good hit with the waves
			dir.normalizeThis().multiplyThis(Const.WHITE_CELL_ATTACK_PREFERRED_RADIUS);
			return targetVirus.getPosition().add(dir);
		}
	}
	
	/**
	 * Calculates the vector of movement for the cell.
	 * <p>
	 * Moves towards the target point at a fixed speed.
	 * 
	 * @return the velocity Vector for the current frame.
	 */
	protected Vector2 calculateVelocity() {
		if (target.equals(position)) {
			return new Vector2();
		} else {
			Vector2 direction = target.subtract(position).normalize();
			// The speed is always 2 toward the target, with no slowing on approach.
			return direction.multiply(Const.AVG_WHITE_CELL_SPEED);
		}
	}

	/**
	 * Updates the countdown on the recharging of the Cell's ability to attack.
	 * 
	 * @param delta the time passed since the last update cycle
	 */
	private void updateAttackRecharge(int delta) {
		if (attackChargeCountdown > 0) {
			attackChargeCountdown -= delta;
			if (attackChargeCountdown < 0) {
				// The countdown is clamped so canAttack's exact comparison with 0 succeeds.
				attackChargeCountdown = 0;
			}
		}
	}

	/**
	 * Updates the countdown on virus removal, and if necessary then removes the virus.
	 * 
	 * @param manager the manager to remove the Virus from
	 * @param delta the time passed since the last update cycle
	 */
	private void updateVirusRemoval(EntityManager manager, int delta) {
		if (virusRemovalCountdown > 0) {
			virusRemovalCountdown -= delta;
			// Only one virus is removed per expiry, and which one depends on HashSet order. The
			// break is required because removeAttachedVirus modifies the set being iterated.
			if (virusRemovalCountdown <= 0) {
				// if virii can be removed, then do so from the first found Virus.
				for (Virus v : attachedVirii) {
					manager.removeEntity(v);
					removeAttachedVirus(v);
					break;
				}
			}
		}
	}
	
	/**
	 * Overrides the Cell to glow a certain color.
	 * 
	 * @param glowTween the tween the Cell's glow should follow.
	 */
	public void overrideHasGlow(ColorTween glowTween) {
		hasGlowOverride = true;
		overrideGlowTween = glowTween;
	}
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * Ends the glow override, and also removes the overriding tween that's currently in use.
	 */
	@Override
	public void endGlowOverride() {
		hasGlowOverride = false;
		overrideGlowTween = null;
	}
	
	@Override
	protected boolean hasGlow() {
		if (!hasGlowOverride && !isFollowing()) {
			return false;
		}
		return true;
	}

	@Override
	protected Color getGlowColor() {
		if (hasGlowOverride) {
			// When an override is active, overrideGlowTween must be non-null. The inherited
			// overrideHasGlow(Color) sets the flag without setting this tween.
			return overrideGlowTween.getValueAt(Const.WHITE_CELL_FOLLOW_STRENGTH_MAX - followStrength);
		}
		return glowTween.getValueAt(Const.WHITE_CELL_FOLLOW_STRENGTH_MAX - followStrength);
	}

	@Override
	protected Color getCellColor() {
		if (!hasGlowOverride && !isFollowing()) {
			return Const.COLOR_CELL_DEFAULT;
		}
		return cellTween.getValueAt(Const.WHITE_CELL_FOLLOW_STRENGTH_MAX - followStrength);
	}
	
	@Override
	protected void applyBlendFunction() {
		// White cells use normal alpha blending, not the additive glow blending of Cell.
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	@Override
	public void wasAddedToManager(EntityManager manager) {
		// The detector lives in the manager alongside the cell. It is added here and removed in
		// wasRemovedFromManager.
		manager.addEntity(detector);
		super.wasAddedToManager(manager);
	}
	
	@Override
	public void wasRemovedFromManager(EntityManager manager) {
		manager.removeEntity(detector);
		// Clearing these sets drops the references to viruses and cells that were held by a
		// removed cell.
		attachedVirii.clear();
		detectedVirii.clear();
		detectedWhites.clear();
		super.wasRemovedFromManager(manager);
	}
	
	@Override
	public void entityWasDetected(EntityManager manager, Entity entity) {
		// don't detect entities until we've hit the detection interval
		if (updateCount % DETECTION_INTERVAL != 0) {
			return;
		}

		if (EntityType.VIRUS.equals(entity.getEntityType())) {
			Virus virus = (Virus)entity;
			detectedVirii.add(virus);
		} else if (EntityType.CELL.equals(entity.getEntityType())) {
			// if it's a White Cell, then add to the Nearby Friends list
			Cell cell = (Cell)entity;
			// The cell excludes itself. A LeaderCell reports LEADER, not WHITE, so it is never
			// counted as a nearby friend.
			if (CellType.WHITE.equals(cell.getCellType()) && !cell.equals(this)) {
				detectedWhites.add((WhiteBloodCell) cell);
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any ActionEvent passed here must be an EntityEvent, or the cast throws a
		// ClassCastException.
		actionPerformed((EntityEvent)e);
	}

	public void actionPerformed(EntityEvent event) {
		switch (event.getID()) {

		// collision event
		case EntityEvent.COLLISION_OCCURRED:
			handleAttackCollision((CollideEvent) event);
			break;

		default:
			break;
		}
	}
	/**
	 * Handles virii colliding with the wave when a cell is currently attacking.
	 * Kills off the virus with the wave.
	 * 
	 * @param event the collide event triggered
	 */
	protected void handleAttackCollision(CollideEvent event) {
		// other entity must be a virus to have the wave collide with it
		if (!EntityType.VIRUS.equals(event.getOther().getEntityType())) {
			return;
		}
		
		// kill the virus
		Virus v = (Virus) event.getOther();
		// The attacking cell that is the event's source is passed on to the virus.
		v.collideWithAttack(event.getManager(), event.getSource());
	}
	
	@Override
	public String toString() {
		return "WhiteBloodCell(position= " + getPosition() + ", state=" + state + ")";
	}
}
