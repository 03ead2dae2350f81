/*
 * Follows the mouse pointer as a collidable support entity that lets the player grab a red,
 * non-infected cell by clicking over it and launch it on release. Collisions drive selection: with
 * no press, the touched cell glows as highlighted, and a press that began this frame makes it the
 * flingee. Each update refreshes the pointer position and press edge, and once the button is up
 * the held cell gets its velocity. getFlingLine supplies the same clamped geometry to both the
 * drawn trail and the launch speed.
 */
package ca.nortevex.gmd.entity;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.collision.CircleBounds;
import ca.nortevex.gmd.entity.cells.Cell;
import ca.nortevex.gmd.tween.ColorTween;
import ca.nortevex.gmd.tween.strategy.StrongStrategy;
import ca.nortevex.gmd.util.Color;
import ca.nortevex.gmd.util.CoordinateUtils;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Tuple3;
import ca.nortevex.gmd.util.Vector2;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class MouseFlingEntity extends AbstractEntity {
	
	/**
	 * Cell currently held for flinging; while set, no other cell can be highlighted or grabbed.
	 */
	private Cell flingee = null;
	private Cell highlightedCell = null;
	private boolean mouseIsPressed = false;
	/**
	 * Press state from the previous update, used to tell a fresh click from a held button.
	 */
	private boolean mouseWasPressed = false;
	private Point2 mousePosition;
	private ColorTween trailOriginColor;
	
	public MouseFlingEntity() { 
		super();
		this.bounds = new CircleBounds(this);
		// The tween is sampled by trail length, not time, so its span is the maximum trail length.
		this.trailOriginColor = new ColorTween(
			Const.COLOR_MOUSE_RED_TRAIL_FINAL,
			Const.COLOR_MOUSE_RED_TRAIL_INI,
			Const.MOUSE_FLING_TRAIL_MAX_LENGTH,
			StrongStrategy.EASE_OUT
		);
		
	}

	@Override
	public EntityType getEntityType() {
		return EntityType.SUPPORT;
	}
	
	@Override 
	public void update(EntityManager manager, int delta) {
		mousePosition = CoordinateUtils.convertToPerspective(
			new Point2(Mouse.getX(), Const.GAME_HEIGHT - Mouse.getY()));
		setPosition(mousePosition);
		
		mouseWasPressed = mouseIsPressed;
		mouseIsPressed = Mouse.isButtonDown(Const.M_RED_FLING);
		if (flingee != null) {
			updateFlingState(manager, delta);
		}
		// The highlight ends as soon as the pointer stops overlapping that cell.
		if (highlightedCell != null && !highlightedCell.collidesWith(this)) {
			highlightedCell.endGlowOverride();
			highlightedCell = null;
		}
	}
	
	protected void updateFlingState(EntityManager manager, int delta) {
		if (!mouseIsPressed) {
			Tuple3<Point2, Point2, Float> line = getFlingLine();
			// Launch direction points from the cell toward the pointer, and speed grows with the
			// clamped length, so dragging past the maximum adds no force.
			Vector2 direction = line.getSecond().subtract(line.getFirst()).normalizeThis();
			Vector2 velocity = direction.multiply(line.getThird() * Const.MOUSE_FLING_TRAIL_VELOCITY_MULT);
			flingee.setVelocity(velocity);
			flingee.setVelocityDecay(Const.RED_CELL_VELOCITY_DECAY);
			flingee.endGlowOverride();
			flingee = null;
		}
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
		if (!(other instanceof Cell)) return;
		Cell cell = (Cell) other;
		if (flingee != null
			|| cell.getCellType() != Cell.CellType.RED
			|| cell.getState() == Cell.CellState.INFECTED) return;
		if (!mouseIsPressed) {
			// Highlight cell
			if (other == highlightedCell) return;
			if (highlightedCell != null) {
				highlightedCell.endGlowOverride();
			}
			highlightedCell = cell;
			highlightedCell.overrideHasGlow(Const.COLOR_RED_GLOW_SELECTED);
			return;
		}
		// Don't allow holding & dragging
		if (mouseWasPressed) return;
		if (highlightedCell != null) {
			highlightedCell.endGlowOverride();
			highlightedCell = null;
		}
		flingee = cell;
		flingee.overrideHasGlow(Const.COLOR_RED_GLOW_SELECTED);
	}
	
	@Override
	public ZOrder getZOrder() {
		return ZOrder.BOTTOM;
	}
	
	@Override
	public void render() {
		if (flingee == null) return;
		
		Tuple3<Point2, Point2, Float> line = getFlingLine();
		Point2 startPt = line.getFirst();
		Point2 endPt = line.getSecond();
		Color startColor = this.trailOriginColor.getValueAt(line.getThird());
		Color endColor = Const.COLOR_MOUSE_RED_TRAIL_FINAL;
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_CONSTANT_ALPHA);
		GL11.glLineWidth(Const.MOUSE_TRAIL_WIDTH);
		DrawingUtils.drawLine(startPt, startColor, endPt, endColor, getZOrder());
		GL11.glLineWidth(1.0f);
		Const.COLOR_DEFAULT.apply();
		GL11.glDisable(GL11.GL_BLEND);
	}
	
	private Tuple3<Point2, Point2, Float> getFlingLine() {
		Point2 startPt = flingee.getPosition();
		Point2 endPt = this.mousePosition;
		Vector2 direction = endPt.subtract(startPt);
		float length = direction.getLength();
		// Example: with the pointer 10 units from the cell and a maximum of 4, the end point moves
		// to 4 units along the same direction and the reported length is 4.
		if (length >= Const.MOUSE_FLING_TRAIL_MAX_LENGTH) {
			length = Const.MOUSE_FLING_TRAIL_MAX_LENGTH;
			endPt = startPt.add(direction.normalizeThis().multiply(length));
		}
		return new Tuple3<Point2, Point2, Float>(startPt, endPt, length);
	}
	
}
