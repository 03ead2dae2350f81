package ca.nortevex.gmd.entity.cells;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.entity.BioEntity;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.entity.viruses.Virus;
import ca.nortevex.gmd.textures.Texture;
import ca.nortevex.gmd.util.Color;
import ca.nortevex.gmd.util.Vector2;

import org.lwjgl.opengl.GL11;

/**
 * Abstract entity that represents the various types of Cells in the system.
 *
 */
public abstract class Cell extends BioEntity {
	
	/**
	 * The various types of Cell available.
	 */
	public static enum CellType {
		RED, WHITE, LEADER;
	}

	/** The various internal states that a Cell can be in. */
	public static enum CellState {
		ROAMING, FOLLOWING, VIRUS_CONTACT, INFECTED;
	}

	/** Whether the current Cell is undergoing a Glow Override. */
	protected boolean hasGlowOverride = false;

	/** The color of the Cell's glow if a glow override is taking place. */
	protected Color glowOverrideColor = null;
	
	/** The current state of the Cell. */
	protected CellState state = CellState.ROAMING;
	
	/**
	 * Creates a new Cell with the given Texture and size.
	 * 
	 * @param cellTexture
	 *            The Texture to draw for this cell
	 * @param size
	 *            The size of this cell
	 */
	public Cell(Texture cellTexture, Vector2 size) {
		super(cellTexture, size);
	}
	
	@Override
	public EntityType getEntityType() {
		return EntityType.CELL;
	}
	
	/**
	 * @return the type of Cell this is.
	 */
	public abstract CellType getCellType();
	
	/**
	 * Sets the internal state of the Cell.
	 * 
	 * @param state the state the Cell should be in.
	 */
	public void setState(CellState state) {
		this.state = state;
	}
	
	/**
	 * @return the current state that the Cell is in.
	 */
	public CellState getState() {
		return state;
	}
	
	/**
	 * Overrides the Cell to glow a certain color.
	 * 
	 * @param glowColor
	 *            The color this Cell should glow
	 */
	public void overrideHasGlow(Color glowColor) {
		hasGlowOverride = true;
		glowOverrideColor = glowColor;
	}

	/**
	 * Ends the glow override.
	 */
	public void endGlowOverride() {
		hasGlowOverride = false;
		glowOverrideColor = null;
	}
	
	/**
	 * Invoked when the current cell collides with a Virus.
	 */
	public void collideWithVirus(EntityManager manager, Virus v) {
		
		// if infected, then ignore it.  Virus can pass through without consequence
		if (CellState.INFECTED.equals(state) || CellState.VIRUS_CONTACT.equals(state)) {
			// Returning here means only the first virus contact reaches handleVirusContact, so
			// later viruses neither restart the subclass's countdown nor overwrite its state.
			return;
		}
		
		// handle implementing virus contact for this cell subclass
		handleVirusContact(v);
		
		// then set the state to virus contact so other viruses can pass through
		setState(CellState.VIRUS_CONTACT);
	}
	
	/**
	 * Invoked when a Virus makes contact with the current Cell.
	 * <p>
	 * Subclasses must implement their own handling of the contact.
	 * 
	 * @param v the Virus colliding with the current cell.
	 */
	protected abstract void handleVirusContact(Virus v);
	
	@Override
	public void update(EntityManager manager, int delta) {
		super.update(manager, delta);
	}
	
	protected boolean hasGlow() {
		return hasGlowOverride;
	}
	
	@Override
	protected void drawGlow() {
		if (!hasGlow()) {
			// The base Cell glows only while an override is active; subclasses widen this by
			// overriding hasGlow.
			return;
		}
		super.drawGlow();
	}
	
	@Override
	protected float getGlowSize() {
		// The glow radius is half the cell's diagonal plus 0.8. For a 0.9 x 0.9 cell that is about
		// 0.636 + 0.8 = 1.436.
		return size.divide(2).getLength() + .8f;
	}
	
	@Override
	protected void applyCellColor() {
		getCellColor().apply();
	}
	
	/**
	 * @return the Color that should be applied to the Cell when drawing.
	 */
	protected Color getCellColor() {
		return Const.COLOR_CELL_DEFAULT;
	}

	@Override
	protected void applyGlowColor() {
		getGlowColor().apply();
	}
	
	/**
	 * @return the color that the Cell's Glow should be.
	 */
	protected Color getGlowColor() {
		if (hasGlowOverride) {
			// This is null unless overrideHasGlow was given a non-null color, and applyGlowColor
			// calls apply on it, so callers must pass a real Color.
			return glowOverrideColor;
		}
		return Const.COLOR_CELL_GLOW_FINAL;
	}
	
	@Override
	protected void applyBlendFunction() {
		// This is additive blending (source alpha, one), so the glow brightens whatever is drawn
		// behind it.
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
	}
}
