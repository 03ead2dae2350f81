package ca.nortevex.gmd.entity;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.collision.ObjectBounds;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionListener;
import java.util.Random;

/**
 * Blueprint for entities.
 */
public abstract class AbstractEntity implements Entity {

	/**
	 * Internal collision AwtEvent listeners
	 */
	protected ActionListener actionListener = null;
	
	/**
	 * Indicates if this entity should dispatch any collide events.
	 */
	protected boolean dispatchesCollideEvents = false;
	
	/**
	 * Indicates if this entity should dispatch any move events.
	 */
	protected boolean dispatchesMoveEvents = false;
	
	/**
	 * The x, y position of the entity
	 */
	protected Point2 position = new Point2();
	
	/**
	 * The entity's size
	 */
	protected Vector2 size = new Vector2();
	
	/**
	 * The entity's rotation
	 */
	protected float rotationZ;
	
	/**
	 * Entity bounds definition
	 */
	protected ObjectBounds bounds = null;
	
	/**
	 * The current velocity for the entity
	 */
	protected Vector2 velocity = new Vector2();
	
	/**
	 * The velocity decay rate for the entity 
	 */
	protected float velocityDecay = 1.0f;

	@Override
	public Point2 getPosition() {
		return position;
	}

	@Override
	public void setPosition(Point2 newPos) {
		// Setting an equal position returns early, so no move event fires when nothing changed.
		if (position.equals(newPos)) {
			return;
		}

		// A new Point2 is built from newPos rather than keeping the caller's object.
		position = new Point2(newPos);
		onMove();
	}

	@Override
	public Vector2 getSize() {
		return size;
	}

	public void setSize(Vector2 newSize) {
		if (size.equals(newSize)) {
			return;
		}

		size = new Vector2(newSize); // defensive copy
	}

	@Override
	public Vector2 getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector2 newVel) {
		if (velocity.equals(newVel)) {
			return;
		}

		velocity = new Vector2(newVel); // defensive copy
	}

	public float getVelocityDecay() {
		return velocityDecay;
	}

	public void setVelocityDecay(final float velocityDecay) {
		this.velocityDecay = velocityDecay;
	}

	@Override
	public ZOrder getZOrder() {
		return ZOrder.MIDDLE;
	}

	public void onMove() {
		onMove(null);
	}

	/**
	 * Convenience method to notify any move listeners of the latest movement.
	 * 
	 * @param manager	The EntityManager object who is requesting the update
	 */
	public void onMove(EntityManager manager) {
		// Move events go out only when enabled and a listener is registered. The no-argument
		// onMove() passes a null manager.
		if (!dispatchesMoveEvents || actionListener == null) {
			return;
		}

		actionListener.actionPerformed(new EntityMoveEvent(this, manager));
	}

	@Override
	public boolean supportsCollision() {
		return false;	// This method is to be overridden if an entity wants to support collisions.
	}
	
	@Override
	public float getCollisionRadius() {
		return 0.0f;	// This method is to be overridden if an entity wants to support collisions.
	}
	
	@Override
	public boolean hasLargeBounds() {
		return false;	// Returns whether the entity's bounds should be treated as a Circle (false) or AABB (true)
	}
	
	@Override
	public ObjectBounds getObjectBounds() {
		return bounds;
	}
	
	@Override
	public boolean collidesWith(Entity other) {
		return getObjectBounds().collidesWith(other.getObjectBounds());
	}

	@Override
	public void onCollide(EntityManager manager, final Entity other) {
		if (!dispatchesCollideEvents) {
			return;
		}

		CollideEvent event = new CollideEvent(this, other, manager);
		if (actionListener != null) {
			actionListener.actionPerformed(event);
		}
	}

	@Override
	public void wasAddedToManager(EntityManager manager) {
	}

	@Override
	public void wasRemovedFromManager(EntityManager manager) {
	}

	@Override
	public synchronized void addListener(final EntityListener listener) {
		// The multicaster chain is rebuilt on each add or remove. Synchronizing these keeps
		// concurrent calls from losing a listener.
		actionListener = AWTEventMulticaster.add(actionListener, listener);
	}

	@Override
	public synchronized void removeListener(final EntityListener listener) {
		actionListener = AWTEventMulticaster.remove(actionListener, listener);
	}

	@Override
	public void update(EntityManager manager, int delta) {
		// Decay is applied once per call whatever delta is, and 1.0 leaves velocity unchanged.
		// Velocity is in units per second and delta in milliseconds, so velocity 2 over a 16 ms
		// delta moves 0.032.
		velocity.multiplyThis(velocityDecay); // slightly dampen the velocity
		
		// Generate the new position
		position.x += velocity.x * delta / 1000.0f;
		position.y += velocity.y * delta / 1000.0f;
		
		// Keep the entity within the level boundaries
		if (position.x < -Const.ENTITY_AREA_HALF_WIDTH) {
			// The level spans ±27.15 by ±20.25. Zeroing the clamped component stops the entity
			// pushing into the wall on later updates.
			position.x = -Const.ENTITY_AREA_HALF_WIDTH;
			velocity.x = 0.0f;
		}
		if (position.x > Const.ENTITY_AREA_HALF_WIDTH) {
			position.x = Const.ENTITY_AREA_HALF_WIDTH;
			velocity.x = 0.0f;
		}
		if (position.y < -Const.ENTITY_AREA_HALF_HEIGHT) {
			position.y = -Const.ENTITY_AREA_HALF_HEIGHT;
			velocity.y = 0.0f;
		}
		if (position.y > Const.ENTITY_AREA_HALF_HEIGHT) {
			position.y = Const.ENTITY_AREA_HALF_HEIGHT;
			velocity.y = 0.0f;
		}

		// Generate a new move event to notify all observers of the new state.
		if (velocity.x != 0 || velocity.y != 0) {
			// The event fires when either velocity component is nonzero, so movement along a
			// single axis sends one too.
			onMove(manager);
		}
	}
	
	/**
	 * Generates a random initial position for the entity.
	 * @return The random position
	 */
	protected Point2 getRandomPosition() {
		Random r = new Random();
		// These ranges match the clamp in update, so a random start is never pulled back on the
		// first update.
		return new Point2(
			Const.ENTITY_AREA_WIDTH * r.nextFloat() - Const.ENTITY_AREA_HALF_WIDTH, // a number between -27.15 and 27.15
			Const.ENTITY_AREA_HEIGHT * r.nextFloat() - Const.ENTITY_AREA_HALF_HEIGHT  // a number between -20.25 and 20.25
		);
	}	
}
