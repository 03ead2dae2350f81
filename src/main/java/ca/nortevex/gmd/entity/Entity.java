package ca.nortevex.gmd.entity;

import ca.nortevex.gmd.collision.ObjectBounds;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Provides information and behaviour for actionable items within the game.
 * 
 * Entities are instances of defined objects that exist at runtime within the game, such as cells,
 * viruses or support items.
 * 
 * Generally, all entities can generate
 * - Collision events
 * - Move events
 * 
 * Entities are intended to be managed within an Entity Manager.  For this reason the Entity class
 * provides hooks used by the Entity Manager.
 */
public interface Entity extends UpdatableObject {
	
	/**
	 * Z ordering definitions for entity rendering.
	 */
	public enum ZOrder {
		/**
		 * priority rises from 1 to 6 while zDepth falls from +0.2 to -0.2, so the two run in
		 * opposite directions.
		 */
		TOPMOST		(1,		+0.2f),
		TOP			(2,		+0.1f),
		MIDDLE		(3,		 0.0f),
		BELOWMIDDLE	(4,		-0.05f),
		BOTTOM		(5,		-0.1f),
		BOTTOMMOST	(6,		-0.2f);

		/**
		 * Priority Z ordering level
		 */
	    public final int priority;
	    
	    /**
	     * Z-depth value used for rendering
	     */
	    public final float zDepth;

	    private ZOrder(int priority, float zDepth) {
	        this.priority = priority;
	        this.zDepth = zDepth;
	    }
	}
	
	/**
	 * Entity types.
	 */
	public enum EntityType {
		CELL,
		VIRUS,
		SUPPORT,
		PARTICLE_SYSTEM,
		VIRUS_ATTACK,
		VIRUS_SPAWNER,
		AREA
	}
	
	/**
	 * Entity management events.
	 */
	class EntityEvent extends ActionEvent {
		/**
		 * ActionEvent is Serializable, hence the fixed serialVersionUID on each event class.
		 */
		private static final long serialVersionUID = -1573526860328982804L;

		/**
		 * These ids sit above AWTEvent.RESERVED_ID_MAX (1999), the range AWT leaves for user
		 * events.
		 */
		public final static int COLLISION_OCCURRED	= 2000;
		public final static int ENTITY_MOVED		= 2001;
		
		/**
		 * The manager may be null when a move event comes from the no-argument onMove.
		 */
		private EntityManager manager;
		
		public EntityEvent(Entity source, EntityManager manager, int id, String actionName) {
			super(source, id, actionName);
			this.manager = manager;
		}

		@Override
		public Entity getSource() {
			// The cast holds because the constructor accepts only an Entity as source.
			return (Entity) super.getSource();
		}

		public EntityManager getManager() {
			return manager;
		}
	}
	
	/**
	 * Listener definition for entity management events.
	 */
	interface EntityListener extends ActionListener {
		/**
		 * This overloads rather than overrides actionPerformed(ActionEvent). AWTEventMulticaster
		 * dispatches through the ActionEvent form, so that is where listeners receive entity
		 * events.
		 */
		void actionPerformed(EntityEvent event);
	}
	
	/**
	 * Entity collision event.
	 */
	class CollideEvent extends EntityEvent {
		private static final long serialVersionUID = 9150498067326504062L;

		private Entity other;
		
		public CollideEvent(Entity source, Entity other, EntityManager manager) {
			super(source, manager, COLLISION_OCCURRED, "collision");
			// The source is the entity whose onCollide ran; other is the entity it collided with.
			this.other = other;
		}

		public Entity getOther() {
			return other;
		}		
	}
	
	/**
	 * Entity move event.
	 */
	class EntityMoveEvent extends EntityEvent {
		private static final long serialVersionUID = 2192141431799871276L;

		public EntityMoveEvent(Entity source, EntityManager manager) {
			super(source, manager, ENTITY_MOVED, "moved");
		}		
	}
	
	/**
	 * Must be overridden to return the entity's type.
	 * @return The entity's type
	 */
	EntityType getEntityType();

	/**
	 * Returns the current position.
	 * 
	 * @return Position
	 */
	Point2 getPosition();

	/**
	 * Sets the position.
	 * 
	 * @param pos Position to set (a copy is stored instead of this object)
	 */
	void setPosition(Point2 pos);

	/**
	 * Returns the size of this entity's bounding box.
	 * 
	 * @return Size
	 */
	Vector2 getSize();

	/**
	 * Returns the current velocity.
	 * 
	 * @return Velocity
	 */
	Vector2 getVelocity();
	
	/**
	 * Returns the entity's collision detection radius.
	 * @return The collision detection radius
	 */
	float getCollisionRadius();
	
	/**
	 * Returns whether the entity supports collisions or not.
	 * @return true if the entity supports collisions, otherwise false
	 */
	boolean supportsCollision();
	
	/**
	 * Returns whether the entity's collision detection bounds are AABB (true) or Circle (false)
	 * @return true if the entity should be treated as an AABB, otherwise false
	 */
	boolean hasLargeBounds();
	
	/**
	 * Returns the entity's collision bounds.
	 * @return The collision detection bounds
	 */
	ObjectBounds getObjectBounds();
	
	/**
	 * Returns whether the entity collides with the other entity.
	 * @param other	The other object to check for collisions
	 * @return	true if the entities collide, otherwise false
	 */
	boolean collidesWith(Entity other);

	/**
	 * Handle collision between two entities.
	 * 
	 * @param manager The entity manager with context
	 * @param collidedWith Other entity
	 */
	void onCollide(EntityManager manager, Entity collidedWith);

	/**
	 * Returns the Z ordering of this entity--only applies to
	 * entities at position z=0.
	 * 
	 * @return ZOrder value
	 */
	ZOrder getZOrder();
	
	/**
	 * Renders the entity.
	 */
	void render();

	/**
	 * Called after this entity is added to an EntityManager.
	 * 
	 * @param manager The entity manager with context
	 */
	void wasAddedToManager(EntityManager manager);

	/**
	 * Called before this entity is removed from the EntityManager.
	 * 
	 * @param manager The entity manager with context
	 */
	void wasRemovedFromManager(EntityManager manager);

	/**
	 * Adds an entity listener.
	 * 
	 * @param listener Listener to add
	 */
	void addListener(EntityListener listener);

	/**
	 * Removes an entity listener.
	 * 
	 * @param listener Listener to remove
	 */
	void removeListener(EntityListener listener);
	
}
