/*
 * Draws a fixed path, as an open line, a closed outline or a filled polygon, in the colour of a
 * tween that advances with each update, and removes itself once the tween completes. The shorter
 * constructors chain to the full one with defaults of open, unfilled and a GL_ONE destination
 * blend factor.
 */
package ca.nortevex.gmd.entity;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.GameWindow;
import ca.nortevex.gmd.tween.ColorTween;
import ca.nortevex.gmd.util.Point2;

import java.util.List;

import org.lwjgl.opengl.GL11;

public class PathTweeningEntity extends AbstractEntity {
	
	protected List<Point2> path;
	protected ColorTween cTween;
	protected boolean isOrth;
	protected boolean closed;
	protected boolean filled;
	protected int blendDFactor;
	
	public PathTweeningEntity(
			List<Point2> path,
			ColorTween cTween,
			boolean isOrth) {
		this(path, cTween, isOrth, false);
	}
	
	public PathTweeningEntity(
			List<Point2> path,
			ColorTween cTween,
			boolean isOrth,
			boolean closed
	) {
		this(path, cTween, isOrth, closed, false);
	}
	
	public PathTweeningEntity(
			List<Point2> path,
			ColorTween cTween,
			boolean isOrth,
			boolean closed,
			boolean filled
	) {
		this(path, cTween, isOrth, closed, filled, GL11.GL_ONE);
	}
	
	public PathTweeningEntity(
			List<Point2> path,
			ColorTween cTween,
			boolean isOrth,
			boolean closed,
			boolean filled,
			int blendDFactor
	) {
		super();
		this.path = path;
		this.cTween = cTween;
		this.isOrth = isOrth;
		this.closed = closed;
		this.filled = filled;
		this.blendDFactor = blendDFactor;
		// Restarts the tween so the fade begins from its initial colour when the entity is
		// created.
		this.cTween.reset();
	}
	
	@Override
	public boolean supportsCollision() {
		return false;
	}
	
	@Override
	public float getCollisionRadius() {
		return 0f;
	}

	@Override
	public EntityType getEntityType() {
		return EntityType.SUPPORT;
	}

	@Override
	public void update(EntityManager manager, int delta) {
		// Completion is checked before advancing, so removal is requested on the update after the
		// tween finishes, and the tween still advances once more.
		if (cTween.isComplete()) 
			manager.removeEntity(this);
		cTween.update(delta);
	}
	
	@Override
	public ZOrder getZOrder() {
		return ZOrder.TOP;
	}
	
	@Override
	public void render() {
		if (isOrth) GameWindow.enterOrthographic();
		GL11.glEnable(GL11.GL_BLEND);
		// The destination factor is configurable; the default GL_ONE blends additively.
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, blendDFactor);
		cTween.getCurrentValue().apply();
		GL11.glLineWidth(Const.MOUSE_TRAIL_WIDTH);
		if (closed)
			DrawingUtils.drawPolygon(path, null, filled, getZOrder());
		else 
			DrawingUtils.drawPolyline(path, getZOrder());
		GL11.glLineWidth(1.0f);
		Const.COLOR_DEFAULT.apply();
		GL11.glDisable(GL11.GL_BLEND);
		if (isOrth) GameWindow.leaveOrthographic();
	}

}
