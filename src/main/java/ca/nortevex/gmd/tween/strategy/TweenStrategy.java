package ca.nortevex.gmd.tween.strategy;

/**
 * A tweening function.
 */
public interface TweenStrategy {
	/**
	 * Return the value of this tween at a particular time from the starting
	 * value of the tween.
	 * 
	 * @param time current time (t) of this tween
	 * @param duration total time duration (d) of this tween
	 * @param initial initial value (b) of the tween
	 * @param delta change in value (c) reached by the tween
	 * @return the tween value we're looking for
	 */
	public float getValueAt(float time, float duration, float initial, float delta);
}
