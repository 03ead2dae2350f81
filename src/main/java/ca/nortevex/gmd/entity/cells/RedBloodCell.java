package ca.nortevex.gmd.entity.cells;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.InGameState;
import ca.nortevex.gmd.collision.CircleBounds;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.entity.support.RedCellExplosion;
import ca.nortevex.gmd.entity.viruses.Virus;
import ca.nortevex.gmd.textures.TextureLoader;
import ca.nortevex.gmd.tween.ColorTween;
import ca.nortevex.gmd.tween.NumericTween;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Vector2;

import org.lwjgl.opengl.GL11;

/**
 * The Cell type that represents a Red Blood Cell in the body.
 * <p>
 * If infected by a virus, the cell will in turn start to expand over a short
 * period of time until it reaches its bursting point and explodes. While
 * infected, the cell periodically spawns new viruses.
 *
 */
public class RedBloodCell extends Cell {
	
	/** The Color to tween to when the Cell first becomes infected. */
	protected static final ColorTween INFECTION_GLOW_TWEEN = new ColorTween(Const.COLOR_INFECTED_CELL_GLOW_INI, Const.COLOR_INFECTED_CELL_GLOW_FINAL, Const.RED_CELL_INFECTION_INTERVAL);
	
	/** The Color to tween to when the Cell first becomes infected. */
	protected static final ColorTween INFECTION_CELL_TWEEN = new ColorTween(Const.COLOR_CELL_DEFAULT, Const.COLOR_RED_CELL_INFECTED, Const.RED_CELL_INFECTION_INTERVAL);
	
	/** The size to tween through while the infected Cell expands. */
	protected static final NumericTween EXPLODE_SIZE_TWEEN = new NumericTween(Const.RED_CELL_SIZE, Const.RED_CELL_EXPANDED_SIZE, Const.RED_CELL_EXPANSION_INTERVAL);
	
	/** The Color to tween to when the Cell begins to explode. */
	protected static final ColorTween EXPAND_CELL_TWEEN = new ColorTween(Const.COLOR_RED_CELL_INFECTED, Const.COLOR_RED_CELL_INFECTED_EXPANDED, Const.RED_CELL_EXPANSION_INTERVAL);
	
	/** The color to tween to when the Cell's glow begins to explode. */
	protected static final ColorTween EXPAND_GLOW_TWEEN = new ColorTween(Const.COLOR_INFECTED_CELL_GLOW_FINAL, Const.COLOR_RED_GLOW_INFECTED_EXPANDED, Const.RED_CELL_EXPANSION_INTERVAL);
	
	/** The total number of Red Blood Cells currently loaded in the system. */
	public static int cellCount = 0;
	
	/** The total number of infected Red Blood Cells in the system. */
	public static int infectionCount = 0;
	
	/** The total time remaining until the Cell becomes fully infected after
	 *  touching a virus. */
	protected int infectionCountdown = 0;
	
	/** The time remaining until the Cell spawns a new Virus. */
	protected int divideCountdown = 0;
	
	/** The time remaining until the infected Cell explodes. */
	protected int explodeCountdown = 0;
	
	/**
	 * Creates a new RedBloodCell.
	 */
	public RedBloodCell() {
		// The 0.9 size matches getCollisionRadius, which returns half of it (0.45).
		super(TextureLoader.get().getTexture(Const.IMG_RED_CELL, true), new Vector2(Const.RED_CELL_SIZE, Const.RED_CELL_SIZE));
		
		position = getRandomPosition();
		
		bounds = new CircleBounds(this);
	}

	@Override
	public CellType getCellType() {
		return CellType.RED;
	}
	
	@Override
	protected void handleVirusContact(Virus v) {
		// Both infection tweens last this long, so the colors finish exactly when the cell becomes
		// INFECTED.
		infectionCountdown = Const.RED_CELL_INFECTION_INTERVAL;
	}
	
	@Override
	public boolean supportsCollision() {
		if (!CellState.INFECTED.equals(state)) {
			// if the cell is infected, we don't want to collide anymore
			// thus, viruses can pass freely through a fully infected cell
			return true;
		}
		return false;
	}
	
	@Override
	public float getCollisionRadius() {
		return 0.45f;
	}

	@Override
	public void update(EntityManager manager, int delta) {
		
		// The countdown runs only in VIRUS_CONTACT. A cell in that state with a zero countdown
		// never progresses.
		if (CellState.VIRUS_CONTACT.equals(getState()) && infectionCountdown > 0) {
			infectionCountdown -= delta;
			
			if (infectionCountdown <= 0) {
				// time to make the infection spread!
				
				setState(CellState.INFECTED);
				
				RedBloodCell.infectionCount++;
				
				// The cell spawns every 3000 ms and bursts after 16000 ms, so it spawns roughly
				// five viruses before exploding, when EXPLODE_SIZE_TWEEN ends.
				divideCountdown = Const.RED_CELL_VIRUS_DIVIDE_INTERVAL;
				explodeCountdown = Const.RED_CELL_EXPANSION_INTERVAL;
			}
		} else if (CellState.INFECTED.equals(getState())) {
			divideCountdown -= delta;
			if (divideCountdown < 0) {
				spawnVirus(manager);
				divideCountdown = Const.RED_CELL_VIRUS_DIVIDE_INTERVAL;
			}
			
			explodeCountdown -= delta;
			
			// Elapsed infection time drives the scale from 0.90 up to 1.53. The size is replaced
			// every update while infected.
			float newSize = EXPLODE_SIZE_TWEEN.getValueAt(Const.RED_CELL_EXPANSION_INTERVAL - explodeCountdown);
			this.size = new Vector2(newSize, newSize);

			if (explodeCountdown < 0) {
				// time to explode!
				explode(manager);
			}
		}
		super.update(manager, delta);
	}

	/**
	 * Spawns another Virus where the current cell is located.
	 * 
	 * @param manager the EntityManager to add the Entity to
	 */
	private void spawnVirus(EntityManager manager) {
		// ignore request to spawn new virus if we've reached maximum amount currently
		// on the map!
		if (Virus.virusCount >= Const.MAX_VIRUS_COUNT) {
			// The global Virus.virusCount caps spawning at 80 across all cells, not per cell.
			return;
		}
		
		// if we reach here, then we can spawn another virus.
		Virus v = new Virus();
		v.setPosition(getPosition());
		manager.addEntity(v);
	}
	
	/**
	 * Explodes the current Red Blood Cell, replacing it with an explosion.
	 * 
	 * @param manager the EntityManager to add Entities to
	 */
	protected void explode(EntityManager manager) {
		RedCellExplosion exp = new RedCellExplosion();
		exp.setPosition(getPosition());
		manager.addEntity(exp);
		// Removal reaches wasRemovedFromManager, which decrements cellCount and notifies
		// InGameState.
		manager.removeEntity(this);
	}
	
	/**
	 * @return the distance the Cell should shake at based on the explodeCountdown
	 */
	protected float getShakeDistance() {
		// A cell that was never infected still has explodeCountdown 0 and shakes at this base
		// 0.07.
		if (explodeCountdown == 0) {
			return Const.RED_CELL_SHAKE_DISTANCE;
		}
		// The shake grows as the burst nears: 16000 ms left gives about 0.013, 3000 ms gives 0.07,
		// and 1000 ms gives 0.21.
		return Const.RED_CELL_SHAKE_DISTANCE * (3000f / explodeCountdown);
	}
	
	@Override
	protected boolean hasGlow() {
		// A roaming red cell shows no glow unless it is overridden. Contact and infection both
		// enable it.
		if (!hasGlowOverride && CellState.ROAMING.equals(getState())) {
			return false;
		}
		return true;
	}
	
	@Override
	protected void applyCellColor() {
		if (CellState.VIRUS_CONTACT.equals(getState())) {
			// 7000 minus the remaining countdown is the time elapsed since the first virus
			// contact.
			INFECTION_CELL_TWEEN.getValueAt(Const.RED_CELL_INFECTION_INTERVAL - infectionCountdown).apply();
		} else if (CellState.INFECTED.equals(getState())) {
			EXPAND_CELL_TWEEN.getValueAt(Const.RED_CELL_EXPANSION_INTERVAL - explodeCountdown).apply();
		} else {
			super.applyCellColor();
		}
	}
	
	@Override
	protected void applyGlowColor() {
		if (hasGlowOverride) {
			glowOverrideColor.apply();
		} else if (CellState.VIRUS_CONTACT.equals(getState())) {
			INFECTION_GLOW_TWEEN.getValueAt(Const.RED_CELL_INFECTION_INTERVAL - infectionCountdown).apply();
		} else if (CellState.INFECTED.equals(getState())) {
			EXPAND_GLOW_TWEEN.getValueAt(Const.RED_CELL_EXPANSION_INTERVAL - explodeCountdown).apply();
		} else {
			super.applyGlowColor();
		}
	}
	
	@Override
	protected void drawCell() {
		float shakeDist = getShakeDistance();
		// The offset is uniform in [-shakeDist/2, shakeDist/2) on each axis.
		float dX = shakeDist * rand.nextFloat() - shakeDist / 2;
		float dY = shakeDist * rand.nextFloat() - shakeDist / 2;
		Vector2 shake = new Vector2(dX, dY);
		// The real position is saved and restored after drawing, so the shake affects only
		// rendering and never movement or collision.
		Point2 oldPos = this.position.clone();
		this.position = this.position.add(shake);
		super.drawCell();
		
		this.position = oldPos;
	}
	
	@Override
	protected void drawGlow() {
		// if it's in the infection state, then we need to change the blend function...
		// otherwise the glow is overridden by the cell itself and doesn't look as spectacular
		if (CellState.VIRUS_CONTACT.equals(getState()) || CellState.INFECTED.equals(getState())) {
			// During infection the glow uses normal alpha blending instead of additive blending.
			// The next call restores the additive function for later draws.
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			super.drawGlow();
			applyBlendFunction(); // reset blend control
		} else {
			super.drawGlow();
		}
	}
	
	@Override
	public void wasAddedToManager(EntityManager manager) {
		super.wasAddedToManager(manager);
		// This static count is shared by all instances: it goes up on every add and down on every
		// removal.
		RedBloodCell.cellCount++;
	}
	
	@Override
	public void wasRemovedFromManager(EntityManager manager) {
		super.wasRemovedFromManager(manager);
		decreaseCellCount();
	}
	
	/**
	 * @return the number of Red Blood Cells currently loaded in the application
	 */
	public static int getCellCount() {
		return cellCount;
	}
	
	/**
	 * Decreases the cell count static.  To be called when a Cell is removed from the EntityManager.
	 */
	public static void decreaseCellCount() {
		cellCount--;
		
		// Every decrement is reported to the InGameState singleton, so it must exist whenever a
		// red cell is removed.
		InGameState.get().cellCountDecreased();
	}
	
	@Override
	public String toString() {
		return "RedBloodCell(position= " + getPosition() + ", state=" + state + ")";
	}
}
