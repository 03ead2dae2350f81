/*
 * Extends the mouse trail into a lasso selection: while the button is held, a second path of
 * perspective-space points is sampled at a fixed interval and handed to the player after every
 * addition. The inherited trail is kept whole by disabling decay, then drawn as an outline plus a
 * filled polygon. A new press or an idle spell longer than the selection clear interval clears
 * both paths, and the inherited fade logic then spawns line and fill faders.
 */
package ca.nortevex.gmd.entity;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.GameWindow;
import ca.nortevex.gmd.tween.ColorTween;
import ca.nortevex.gmd.util.Color;
import ca.nortevex.gmd.util.CoordinateUtils;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Tuple2;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class MouseSelectionEntity extends MouseTrailEntity {

	protected Player player;
	/**
	 * Returned and passed to the player as this live list, not a copy, so receivers see later
	 * additions and clears.
	 */
	protected List<Point2> selectionPath = new ArrayList<Point2>();
	protected Color fillColor, fadedFillColor;
	
	protected int recordSelectionCountDown = Const.MOUSE_SELECTION_RECORD_INTERVAL;
	
	public MouseSelectionEntity(EntityManager manager, Player player, int mouseButton, Color lineColor, Color fadedLineColor, Color fillColor, Color fadedFillColor) {
		super(manager, mouseButton, lineColor, lineColor, lineColor, fadedLineColor);
		this.fillColor = fillColor;
		this.fadedFillColor = fadedFillColor;
		this.player = player;
	}
	
	public List<Point2> getSelectionPath() {
		return selectionPath;
	}
	
	protected void addCurrentPointToSelectionPath() {
		addPointToSelectionPath(CoordinateUtils.convertToPerspective(
			new Point2(Mouse.getX(), Const.GAME_HEIGHT - Mouse.getY())));
	}
	
	protected void addPointToSelectionPath(Point2 point) {
		this.selectionPath.add(point);
		player.onSelectionUpdated(selectionPath);
	}
	
	@Override
	public void update(EntityManager manager, int delta) {
		// Duplicates the parent's delay check, so nothing is recorded while the parent is paused.
		if (delayCountDown > 0) {
			delayCountDown -= delta;
			return;
		}
		// Captured before super.update, which overwrites mouseWasDown with this frame's state.
		boolean mouseWasDown = this.mouseWasDown;
		super.update(manager, delta);
		boolean mouseIsDown = Mouse.isButtonDown(mouseButton);
		if (!mouseIsDown) {
			if (!mouseWasDown) {
				return;
			}
			// On release, the final pointer position closes the selection, without the duplicate
			// check used while the button is held.
			addCurrentPointToSelectionPath();
		} else if (mouseIsDown) {
			// The countdown only runs on held frames; the first pressed frame relies on
			// onBeginTrail having zeroed it, so a point is recorded immediately.
			if (mouseWasDown) {
				recordSelectionCountDown -= delta;
			}
			if (recordSelectionCountDown <= 0) {
				// A pointer that has not moved since the last point adds no second one.
				Point2 pt = CoordinateUtils.convertToPerspective(new Point2(Mouse.getX(), Const.GAME_HEIGHT - Mouse.getY()));
				if (this.selectionPath.isEmpty() || !this.selectionPath.get(this.selectionPath.size() - 1).equals(pt)) {
					addPointToSelectionPath(pt);
				}
				resetSelectionPathCountDown();
			}
		}
	}

	@Override
	protected void onClear(EntityManager manager) {
		super.onClear(manager);
		this.selectionPath.clear();
	}
	
	@Override
	protected void onBeginTrail(EntityManager manager) {
		super.onBeginTrail(manager);
		selectionPath.clear();
		recordSelectionCountDown = 0;
	}
	
	@Override
	protected void decayMouseTrail(int delta) {
		// Don't decay mouse trail when selecting
	}
	
	protected void resetSelectionPathCountDown() {
		this.recordSelectionCountDown = Const.MOUSE_SELECTION_RECORD_INTERVAL;
	}
	
	@Override
	protected void resetClearCountDown() {
		this.clearCountDown = Const.MOUSE_SELECTION_CLEAR_INTERVAL;
	}
	
	@Override
	protected void addPathFader(EntityManager manager) {
		// Two faders share the trail's points: an open outline in the fading line colours and a
		// closed, filled polygon in the fading fill colours.
		manager.addEntity(new PathTweeningEntity(getPath(), buildFadeTween(), true, false, false, GL11.GL_ONE_MINUS_SRC_ALPHA));
		manager.addEntity(new PathTweeningEntity(getPath(), buildFillFadeTween(), true, true, true, GL11.GL_ONE_MINUS_SRC_ALPHA));
	}
	
	@Override
	protected ColorTween buildFadeTween() {
		return new ColorTween(iFadeColor, fFadeColor,
			Const.MOUSE_SELECTION_FADE_TIME,
			Const.MOUSE_TRAIL_FADE_STRATEGY);
	}
	
	protected ColorTween buildFillFadeTween() {
		return new ColorTween(fillColor, fadedFillColor, 
			Const.MOUSE_SELECTION_FADE_TIME,
			Const.MOUSE_TRAIL_FADE_STRATEGY);
	}
	
	@Override
	public ZOrder getZOrder() {
		return ZOrder.BELOWMIDDLE;
	}
	
	@Override
	public void render() {
		GameWindow.enterOrthographic();
		List<Point2> points = new ArrayList<Point2>();
		for (Tuple2<Point2, Integer> t : this.mouseTrail) 
			points.add(t.getFirst());
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glLineWidth(Const.MOUSE_TRAIL_WIDTH);
		// Because decay is disabled, the line uses the decay tween's value at position zero.
		cTween.getValueAt(0.0f).apply();
		DrawingUtils.drawPolyline(points, getZOrder());
		
		GL11.glLineWidth(1.0f);
		fillColor.apply();
		DrawingUtils.drawPolygon(points, null, true, getZOrder());
		
		Const.COLOR_DEFAULT.apply();
		GL11.glDisable(GL11.GL_BLEND);
		GameWindow.leaveOrthographic();
	}

}
