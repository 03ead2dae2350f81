/*
 * Records the pointer's screen-space path while a mouse button is held and draws it as a polyline
 * whose points fade with age. Points are stored newest first with an age in update time, advanced
 * by decayMouseTrail and dropped once the decay tween completes. A fresh press hands any remaining
 * trail to a PathTweeningEntity fader, and staying released past the clear interval does the same
 * once, guarded by pathDestroyed. Subclasses reshape this cycle by overriding the onBeginTrail,
 * onClear, addPathFader, decay and reset hooks.
 */
package ca.nortevex.gmd.entity;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.GameWindow;
import ca.nortevex.gmd.tween.ColorTween;
import ca.nortevex.gmd.util.Color;
import ca.nortevex.gmd.util.Point2;
import ca.nortevex.gmd.util.Tuple2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class MouseTrailEntity extends AbstractEntity {
	
	protected EntityManager manager;
	protected int mouseButton;
	protected Color iFadeColor, fFadeColor;
	
	/**
	 * Each entry pairs a screen point, with y flipped to run top-down, with its age; index 0 is
	 * always the newest.
	 */
	protected List<Tuple2<Point2, Integer>> mouseTrail = new ArrayList<Tuple2<Point2, Integer>>();
	protected ColorTween cTween;
	
	protected int recordCountDown = Const.MOUSE_TRAIL_RECORD_INTERVAL;
	protected int clearCountDown = Const.MOUSE_TRAIL_CLEAR_INTERVAL;
	/**
	 * While this is positive, update does nothing but count it down.
	 */
	protected int delayCountDown = 0;
	protected boolean mouseWasDown = false;
	protected boolean pathDestroyed = false;
	
	public MouseTrailEntity(
		EntityManager manager,
		int mouseButton,
		Color iDecayColor, Color fDecayColor,
		Color iFadeColor, Color fFadeColor
	) {
		super();
		this.manager = manager;
		this.mouseButton = mouseButton;
		this.iFadeColor = iFadeColor;
		this.fFadeColor = fFadeColor;
		this.cTween = new ColorTween(iDecayColor, fDecayColor,
			Const.MOUSE_TRAIL_DECAY_TIME,
			Const.MOUSE_TRAIL_DECAY_STRATEGY
		);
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

	public List<Point2> getPath() {
		// Builds a new list, so a fader keeps its points after mouseTrail is cleared.
		List<Point2> points = new ArrayList<Point2>();
		for (Tuple2<Point2, Integer> t : this.mouseTrail) {
			points.add(t.getFirst());
		}
		return points;
	}
	
	public void clearPath() {
		this.mouseTrail.clear();
	}
	
	public boolean getMouseIsDown() {
		return Mouse.isButtonDown(mouseButton);
	}
	
	public boolean getMouseWasDown() {
		return this.mouseWasDown;
	}
	
	/**
	 * Forgetting the press means the first held frame after the delay starts a new trail.
	 */
	public void resetDelayCountDown() {
		this.delayCountDown = Const.MOUSE_TRAIL_DELAY_INTERVAL;
		this.mouseWasDown = false;
	}
	
	@Override
	public void update(EntityManager manager, int delta) {
		if (delayCountDown > 0) {
			delayCountDown -= delta;
			return;
		}
		
		boolean mouseIsDown = Mouse.isButtonDown(mouseButton);
		if (!mouseIsDown) {
			if (!mouseWasDown) {
				clearCountDown -= delta;
				// Example: with a clear interval of 100 and 16 per frame, the seventh idle frame
				// reaches -12 and clears; pathDestroyed stops this from repeating on later frames.
				if (clearCountDown < 0 && !pathDestroyed) {
					onClear(manager);
				}
				return;
			}
			// On the release frame, the idle countdown restarts from full and the release point is
			// added unconditionally.
			resetClearCountDown();			
			decayMouseTrail(delta);
			mouseTrail.add(0, new Tuple2<Point2, Integer> (
				new Point2(Mouse.getX(), Const.GAME_HEIGHT - Mouse.getY()), 0));
			mouseWasDown = false;
		} else if (mouseIsDown) {
			if (mouseWasDown) {
				recordCountDown -= delta;
			} else {
				// On the first pressed frame, onBeginTrail zeroes recordCountDown, so a point is
				// recorded in this same frame.
				onBeginTrail(manager);
			}
			decayMouseTrail(delta);
			if (recordCountDown <= 0) {
				Point2 pt = new Point2(Mouse.getX(), Const.GAME_HEIGHT - Mouse.getY());
				// Skips a point equal to the newest one, so a still pointer adds nothing.
				if (mouseTrail.isEmpty() || !mouseTrail.get(0).getFirst().equals(pt))
					mouseTrail.add(0, new Tuple2<Point2, Integer> (pt, 0));
				resetRecordCountDown();
			}
		}
		this.mouseWasDown = mouseIsDown;
	}
	
	protected void onBeginTrail(EntityManager manager) {
		this.pathDestroyed = false;
		if (!mouseTrail.isEmpty()) addPathFader(manager);
		mouseTrail.clear();
		recordCountDown = 0;
	}
	
	protected void onClear(EntityManager manager) {
		addPathFader(manager);
		mouseTrail.clear();
		this.pathDestroyed = true;
	}
	
	protected void addPathFader(EntityManager manager) {
		manager.addEntity(new PathTweeningEntity(getPath(), buildFadeTween(), true));
	}
	
	protected void resetRecordCountDown() {
		this.recordCountDown = Const.MOUSE_TRAIL_RECORD_INTERVAL;
	}
	
	protected void resetClearCountDown() {
		this.clearCountDown = Const.MOUSE_TRAIL_CLEAR_INTERVAL;
	}
	
	protected ColorTween buildFadeTween() {
		return new ColorTween(iFadeColor, fFadeColor, Const.MOUSE_TRAIL_FADE_TIME, Const.MOUSE_TRAIL_FADE_STRATEGY);
	}
	
	protected void decayMouseTrail(int delta) {
		// Remove points which have decayed entirely, otherwise increment decay of point
		Set<Tuple2<Point2, Integer>> toRemove = new HashSet<Tuple2<Point2, Integer>>();
		for (int i = 0; i < mouseTrail.size(); i++) {
			Tuple2<Point2, Integer> tuple = mouseTrail.get(i);
			int decay = tuple.getSecond() + delta;
			tuple.setSecond(decay);
			if (cTween.isComplete(decay)) toRemove.add(tuple);
		}
		mouseTrail.removeAll(toRemove);
	}
	
	@Override
	public ZOrder getZOrder() {
		return ZOrder.TOP;
	}
	
	@Override
	public void render() {
		GameWindow.enterOrthographic();
		List<Point2> points = new ArrayList<Point2>();
		List<Color> colors = new ArrayList<Color>();
		for (Tuple2<Point2, Integer> t : this.mouseTrail) {
			points.add(t.getFirst());
			// Each point's colour is the decay tween sampled at that point's age.
			colors.add(cTween.getValueAt(t.getSecond().intValue()));
		}
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glLineWidth(Const.MOUSE_TRAIL_WIDTH);
		DrawingUtils.drawPolyline(points, colors, getZOrder());
		GL11.glLineWidth(1.0f);
		Const.COLOR_DEFAULT.apply();
		GL11.glDisable(GL11.GL_BLEND);
		GameWindow.leaveOrthographic();
	}

}
