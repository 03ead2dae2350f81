package ca.nortevex.gmd.tween;

import ca.nortevex.gmd.tween.strategy.LinearStrategy;
import ca.nortevex.gmd.tween.strategy.TweenStrategy;
import ca.nortevex.gmd.util.Color;

/**
 * Tweens red, green, blue and alpha separately with one strategy, over a duration in milliseconds.
 */
public class ColorTween implements Tween<Color> {
	private static final TweenStrategy DEFAULT = LinearStrategy.EASE_NONE;
	
	/** Initial color. */
	private Color iniC;
	/** Color change. */
	private Color changeC;
	/** Duration of the tweening process. */
	private float dur;
	/** Elapsed time of the tween. */
	private float time;
	/** The tweening strategy to use. */
	private TweenStrategy strat;
	
	/**
	 * Construct a tween with no initial values. It needs to be updated with
	 * start and end values before use.
	 * 
	 * @param duration the total duration of the tween, in ms
	 */
	public ColorTween(float duration) {
		// Start and change colours stay null here, so getValueAt throws NullPointerException until
		// setEndpoints is called.
		this.dur = duration;
		this.strat = DEFAULT;
	}
	
	/**
	 * Construct a tween from the given start and end values with the given
	 * duration, using linear tweening.
	 * 
	 * @param initialValue the start value of the tween
	 * @param endValue the end value of the tween
	 * @param duration the total duration of the tween, in ms
	 */
	public ColorTween(Color initialValue, Color endValue, float duration) {
		this(initialValue, endValue, duration, DEFAULT);
	}
	
	/**
	 * Construct a tween from the given start and end values with the given
	 * duration and tweening strategy.
	 * 
	 * @param initialValue the start value of the tween
	 * @param endValue the end value of the tween
	 * @param duration the total duration of the tween, in ms
	 * @param strategy the tweening strategy to use
	 */
	public ColorTween(Color initialValue, Color endValue, float duration, TweenStrategy strategy) {
		this.iniC = initialValue;
		// Stores the difference, not the end colour; the end is recovered as iniC plus changeC.
		this.changeC = endValue.subtract(this.iniC);
		this.dur = duration;
		this.strat = strategy;
		
		// Elapsed time starts at zero.
		reset();
	}
	
	/**
	 * Set the initial and final values of this tween.
	 * 
	 * @param iniValue the initial value of this tween
	 * @param endValue the end value of this tween
	 */
	public void setEndpoints(Color iniValue, Color endValue) {
		// Elapsed time is left unchanged, so a tween that is already running continues from its
		// current time with the new endpoints.
		this.iniC = iniValue;
		this.changeC = endValue.subtract(iniValue);
	}
	
	@Override
	public void reset() {
		this.time = 0f;
	}
	
	@Override
	public void stepForward(float ms) {
		// Same effect as update; a negative value rewinds.
		this.time += ms;
	}
	
	@Override
	public void update(float delta) {
		this.time += delta;
	}
	
	@Override
	public void setElapsedTime(float ms) {
		this.time = ms;
	}
	
	@Override
	public float getElapsedTime() {
		return this.time;
	}
	
	@Override
	public boolean isComplete() {
		return isComplete(this.time);
	}
	
	/**
	 * Return if the tween is considered complete at the given time value.
	 * 
	 * @param time the time to check the tween at
	 * @return <code>true</code> if the tweened value at the given time should
	 * 	be considered the final value
	 */
	public boolean isComplete(float time) {
		// With a duration of zero, every time from zero upwards counts as complete, so strategies
		// never divide by zero.
		return time >= this.dur;
	}
	
	@Override
	public Color getCurrentValue() {
		return getValueAt(this.time);
	}
	
	@Override
	public Color getValueAt(float time) {
		if (isComplete(time)) {
			// Returns the exact end colour once time reaches the duration, so overshooting does
			// not extrapolate past the end.
			return this.iniC.add(this.changeC);
		}
		return new Color(
			this.strat.getValueAt(time, this.dur, this.iniC.red, this.changeC.red),
			this.strat.getValueAt(time, this.dur, this.iniC.green, this.changeC.green),
			this.strat.getValueAt(time, this.dur, this.iniC.blue, this.changeC.blue),
			this.strat.getValueAt(time, this.dur, this.iniC.alpha, this.changeC.alpha)
		);
	}
}
