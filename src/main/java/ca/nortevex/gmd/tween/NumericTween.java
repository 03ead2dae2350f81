package ca.nortevex.gmd.tween;

import ca.nortevex.gmd.tween.strategy.LinearStrategy;
import ca.nortevex.gmd.tween.strategy.TweenStrategy;

/**
 * Tweens a single float over a duration in milliseconds using a pluggable strategy.
 */
public class NumericTween implements Tween<Float> {
	private static final TweenStrategy	DEFAULT_TWEEN_STRATEGY
		= LinearStrategy.EASE_NONE;
	
	/** Initial value of this tween. */
	private float iniV;
	/** Change in value of this tween. */
	private float changeV;
	/** Duration of the tweening process. */
	private float dur;
	/** Elapsed time of the tween. */
	private float time;
	/** The tweening strategy to use. */
	private TweenStrategy strat;
	
	/**
	 * Construct a tween with no initial values. It needs to be updated with
	 * start and end values via {@link #setEndpoints(Float, Float)} and
	 * {@link #setDuration(float)}  before use.
	 */
	public NumericTween() {
		// Duration, start and change all stay zero, so the tween is complete at time 0 and yields
		// 0 until set() is called.
		this(DEFAULT_TWEEN_STRATEGY);
	}
	
	/**
	 * Construct a tween with no initial values and the given tweening strategy.
	 * It needs to be updated with start and end values via
	 * {@link #setEndpoints(Float, Float)} and {@link #setDuration(float)}
	 * before use.
	 * 
	 * @param strategy the tweening strategy to use
	 */
	public NumericTween(TweenStrategy strategy) {
		this.strat = strategy;
	}
	
	/**
	 * Construct a tween from the given start and end values with the given
	 * duration, using linear tweening.
	 * 
	 * @param initialValue the start value of the tween
	 * @param endValue the end value of the tween
	 * @param duration the total duration of the tween, in ms
	 */
	public NumericTween(float initialValue, float endValue, float duration) {
		this(initialValue, endValue, duration, DEFAULT_TWEEN_STRATEGY);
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
	public NumericTween(float initialValue, float endValue, float duration,
						TweenStrategy strategy) {
		this.iniV = initialValue;
		// Stores the change, not the end value: 10 to 25 stores 15.
		this.changeV = endValue - initialValue;
		this.dur = duration;
		this.strat = strategy;
		
		reset();
	}
	
	/**
	 * Update this tween to the given initial value, end value, and duration in
	 * ms.
	 * 
	 * @param initialValue the initial value of the tween
	 * @param endValue the end value of the tween
	 * @param duration the duration of the tween in ms
	 */
	public void set(float initialValue, float endValue, float duration) {
		// Elapsed time is not reset; call reset() to restart from the new start value.
		setDuration(duration);
		setEndpoints(initialValue, endValue);
	}
	
	/**
	 * Update this tween to the given duration in ms.
	 * 
	 * @param duration the duration of the tween in ms
	 */
	public void setDuration(float duration) {
		this.dur = duration;
	}
	
	/**
	 * Update the initial and end values of this tween.
	 * 
	 * @param iniValue the initial value of the tween
	 * @param finalValue the final value of the tween
	 */
	public void setEndpoints(Float iniValue, Float finalValue) {
		// The boxed arguments are unboxed here, so a null throws NullPointerException.
		this.iniV = iniValue;
		this.changeV = finalValue - iniValue;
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
	private boolean isComplete(float time) {
		// At or past the duration counts as complete; a zero duration is complete from time 0.
		return time >= this.dur;
	}
	
	@Override
	public Float getCurrentValue() {
		return getValueAt(this.time);
	}
	
	@Override
	public Float getValueAt(float time) {
		if (isComplete(time)) {
			// At or past the duration, returns the exact end: start 10 and change 15 give 25, with
			// no overshoot.
			return this.iniV + this.changeV;
		}
		// Negative times are not clamped and go to the strategy as they are.
		return this.strat.getValueAt(time, this.dur, this.iniV, this.changeV);
	}
}
