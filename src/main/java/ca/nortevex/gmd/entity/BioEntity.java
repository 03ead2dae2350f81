package ca.nortevex.gmd.entity;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.textures.Texture;
import ca.nortevex.gmd.textures.TextureLoader;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.lwjgl.opengl.GL11.*;

/**
 * Blueprint for basic bio entities.
 * 
 * Assumes ZOrder.MIDDLE.
 */
public abstract class BioEntity extends AbstractEntity {
	
	protected Texture texture;
	protected Texture glowTexture;
	
	// Used for random entity deviance, these values are always set, but not always used.
	protected static Random rand = new Random();
	/**
	 * Three offset sets are shared by every BioEntity. They change only when OFFSET_UPDATER.update
	 * runs, not from an entity's own update.
	 */
	protected static List<List<Point2>> allOffsets = new ArrayList<>();
	public static UpdatableObject OFFSET_UPDATER;
	
	// These values are for random entity deviance
	protected float rotVelocity = 0.1f;		// The entity's rotational velocity
	protected List<Point2> offsets;			// The random vertex offsets for the entity
	
	static {
		// These values are for random entity deviance		    	
		for (int i = 0; i < Const.CELL_OFFSETS_COUNT; i++) {
			// The nine points form a 3x3 grid read row by row: 0 to 2 on the first row, 4 at the
			// centre, 6 to 8 on the last. drawCell depends on this layout.
			List<Point2> os = new ArrayList<Point2>(9);
			for (int j = 0; j < 9; j++) {
				os.add(new Point2());
			}
			allOffsets.add(os);
		}
		
		OFFSET_UPDATER = new UpdatableObject() {
			@Override
			public void update(EntityManager manager, int delta) {
				updateOffsets(delta);
			}
			
		    /**
		     * This method updates the vertex offsets for the entity.  It should be called on every frame that the
		     * entity is updated.  If the offsets are left unchanged, the entity's texture will not render properly.
			 * @param delta	The time in milliseconds since the last frame
			 */
			private void updateOffsets(int delta) {
		    	for (List<Point2> os : allOffsets) {
			    	for (Point2 p : os) {
				    	// Each step is up to ±0.015 times delta/5, so a 20 ms delta moves a point
				    	// up to ±0.06. The result is clamped to ±0.19.
				    	p.x += getDeltaOffset() * delta / 5.0f;
				    	p.y += getDeltaOffset() * delta / 5.0f;
				    	if (p.x > Const.MAX_CELL_DEFORM_OFFSET) {
				    		p.x = Const.MAX_CELL_DEFORM_OFFSET;
				    	}
				    	else if (p.x < -Const.MAX_CELL_DEFORM_OFFSET) {
				    		p.x = -Const.MAX_CELL_DEFORM_OFFSET;
				    	}
				    	if (p.y > Const.MAX_CELL_DEFORM_OFFSET) {
				    		p.y = Const.MAX_CELL_DEFORM_OFFSET;
				    	}
				    	else if (p.y < -Const.MAX_CELL_DEFORM_OFFSET) {
				    		p.y = -Const.MAX_CELL_DEFORM_OFFSET;
				    	}
			    	}
		    	}
		    }
			
		    /**
		     * This method generates a pseudo-random offset for entity features.
		     * @return	The delta value to offset a specific vertex
		     */
		    private float getDeltaOffset() {
		    	return ((Const.MAX_CELL_DEFORM_DELTA * rand.nextFloat()) - Const.MAX_CELL_DEFORM_HALF_DELTA);
		    }
		};
	}
    
    /**
     * This constructor defines an entity for use in the game.
     * @param cellTexture		The texture for the entity
     * @param size				The size of the entity
     */
    public BioEntity(Texture cellTexture, Vector2 size) {
    	// Set the entity properties
    	this.texture = cellTexture;
		this.glowTexture = TextureLoader.get().getTexture(Const.IMG_GLOW, true);
    	// The given Vector2 is kept as passed, unlike setSize.
    	this.size = size;
    	
    	// Handle the entity deviance defaults (these values are always set, but not always used)
    	this.offsets = allOffsets.get(rand.nextInt(Const.CELL_OFFSETS_COUNT));
    }

	@Override
    public void update(EntityManager manager, int delta) {
		// Rotation is updated before position.
		updateRotation(delta);			// Update the entity rotation
        super.update(manager, delta);	// Update the entity position
    }
    
    /**
     * This method updates the rotation of the entity.
	 * @param delta	The time in milliseconds since the last frame
     */
    private void updateRotation(int delta) {
    	// Ensure a certain level of human interpretable rotation
    	float dRotVel = (rand.nextFloat() / 50.0F) - 0.01F;
    	// dRotVel lies in [-0.01, 0.01). Reversing a step that would pass 0.5 keeps |rotVelocity|
    	// at 0.5 or below, given its 0.1 start.
    	if (Math.abs(dRotVel + rotVelocity) > Const.MAX_CELL_ROTATION_VELOCITY) {
    		dRotVel = dRotVel * -1;
    	}
    	
    	// Update the entity's rotation
    	rotVelocity += dRotVel;
    	// rotationZ is in degrees for glRotatef. At rotVelocity 0.5 and a 20 ms delta it turns 0.5
    	// degrees. At ±35 only outward spin is stopped, so it can swing back.
    	rotationZ += rotVelocity * delta / 20.0f;
    	if (rotationZ > Const.MAX_CELL_ROTATION) {
    		rotationZ = Const.MAX_CELL_ROTATION;
    		if (rotVelocity > 0) {
    			rotVelocity *= 0.0f;
    		}
    	}
    	else if (rotationZ < Const.MIN_CELL_ROTATION) {
    		rotationZ = Const.MIN_CELL_ROTATION;
    		if (rotVelocity < 0) {
    			rotVelocity *= 0.0f;
    		}
    	}
    }
    
    @Override
	public float getCollisionRadius() {
		// This is the full diagonal of size, twice the half-diagonal used for drawing. For size
		// (2,2) it is about 2.83, while the drawn half-width is about 1.41.
		return size.getLength();
	}
	
    @Override
    public void render() {
        // The glow is drawn first and the cell over it. With the depth test off, draw order alone
        // decides what is on top. Depth testing is re-enabled afterwards regardless of its earlier
        // state.
        glEnable(GL_BLEND);
        applyBlendFunction();
        glDisable(GL_DEPTH_TEST);
        
        drawGlow();
        drawCell();
        
        glDisable(GL_BLEND);
        glEnable(GL_DEPTH_TEST);
    }
    
    /**
     * This method defines the rendering steps to draw the cell.
     */
    protected void drawCell() {
        glPushMatrix();
        glTranslatef(position.x, position.y, 0.0f);
        glRotatef(rotationZ, 0, 0, 1);
        
        float z = getZOrder().zDepth;
	    // s is half the diagonal of size, so the drawn square's side equals that diagonal.
	    float s = getSize().divide(2).getLength();
        
        texture.bind();
        glBegin(GL_QUADS);
        
        applyCellColor();
        List<Point2> offsets = getOffsets();
        Point2 o;
        
        // Top-left quadrant
        o = offsets.get(0);
        // Each quadrant uses grid points shared with its neighbours, including the centre point 4.
        // Moving an offset bends adjoining quads together while texture coordinates stay fixed.
        glTexCoord2f(0,0); glVertex3f(-s+o.x, -s+o.y,z);
        o = offsets.get(1);
        glTexCoord2f(0.5f,0); glVertex3f( o.x, -s+o.y,z);
        o = offsets.get(4);
        glTexCoord2f(0.5f,0.5f); glVertex3f( o.x, o.y,z);
        o = offsets.get(3);
        glTexCoord2f(0,0.5f); glVertex3f(-s+o.x, o.y,z);
        
        // Top-right quadrant
        o = offsets.get(1);
        glTexCoord2f(0.5f,0); glVertex3f(o.x, -s+o.y,z);
        o = offsets.get(2);
        glTexCoord2f(1,0); glVertex3f(s+o.x, -s+o.y,z);
        o = offsets.get(5);
        glTexCoord2f(1,0.5f); glVertex3f(s+o.x, o.y,z);
        o = offsets.get(4);
        glTexCoord2f(0.5f,0.5f); glVertex3f( o.x, o.y,z);
        
        // Bottom-right quadrant
        o = offsets.get(5);
        glTexCoord2f(1,0.5f); glVertex3f(s+o.x, o.y,z);
        o = offsets.get(8);
        glTexCoord2f(1,1); glVertex3f(s+o.x, s+o.y,z);
        o = offsets.get(7);
        glTexCoord2f(0.5f,1); glVertex3f( o.x, s+o.y,z);
        o = offsets.get(4);
        glTexCoord2f(0.5f,0.5f); glVertex3f( o.x, o.y,z);
        
        // Bottom-left quadrant
        o = offsets.get(7);
        glTexCoord2f(0.5f,1); glVertex3f( o.x, s+o.y,z);
        o = offsets.get(6);
        glTexCoord2f(0,1); glVertex3f(-s+o.x, s+o.y,z);
        o = offsets.get(3);
        glTexCoord2f(0,0.5f); glVertex3f(-s+o.x, o.y,z);
        o = offsets.get(4);
        glTexCoord2f(0.5f,0.5f); glVertex3f( o.x, o.y,z);
        
        glEnd();
        texture.unbind();
        
        Const.COLOR_DEFAULT.apply();
        glPopMatrix();
    }
    
    /**
     * This method defines the rendering steps to draw the entity glow.
     */
    protected void drawGlow() {
        glPushMatrix();
        glTranslatef(position.x, position.y, 0.0f);
        
        // 0.03 below the cell's depth keeps the glow behind it.
        float z = getZOrder().zDepth - 0.03f;
        float s = getGlowSize();
        
        glowTexture.bind();
        applyGlowColor();
        
        glBegin(GL_QUADS);
        glTexCoord2f(0,0); glVertex3f(-s, -s,z);
        glTexCoord2f(1,0); glVertex3f( s, -s,z);
        glTexCoord2f(1,1); glVertex3f( s, s,z);
        glTexCoord2f(0,1); glVertex3f(-s, s,z);
        glEnd();
        
        texture.unbind();
        
        Const.COLOR_DEFAULT.apply();
        glPopMatrix(); 	
    }
    
    /**
     * Convenience function to retrieve vertex offsets for drawing the entity texture.
     * @return	The offsets for the entity
     */
    public List<Point2> getOffsets() {
    	return offsets;
    }
    
    /**
     * This method retrieves the size that the glow image will be rendered to.
     * @return The rendering size for the glow image
     */
    protected float getGlowSize() {
    	// The glow reaches 0.8 beyond the cell's half-diagonal on each side.
    	return getSize().divide(2).getLength() + 0.8f;
    }

    /**
     * This method defines the entity's main cell colour at render time.
     */
    abstract protected void applyCellColor();
	
    /**
     * This method defines the entity's glow colour at render time.
     */
    abstract protected void applyGlowColor();

    /**
     * This method defines the function for blending the entity into the background.
     */
    abstract protected void applyBlendFunction();

}
