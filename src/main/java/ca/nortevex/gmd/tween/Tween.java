package ca.nortevex.gmd.tween;

/**
 * Representation of a tween.
 * 
 * @param <T> Tween value type
 */
public interface Tween<T> {
	/**
	 * Set the initial and final values of this tween.
	 * 
	 * @param initialValue the initial value of this tween
	 * @param endValue the end value of this tween
	 */
	public void setEndpoints(T initialValue, T endValue);
	
	/**
	 * Reset this tween. This sets the elapsed time back to zero.
	 */
	public void reset();
	
	/**
	 * Advance/rewind the current tween time by the given time in ms.
	 * 
	 * @param ms time in ms to step, can be negative to rewind time
	 */
	public void stepForward(float ms);
	
	/**
	 * Update the tween by the time delta period.
	 * 
	 * @param time time in ms since last update
	 */
	public void update(float time);
	
	/**
	 * Set the amount of time elapsed since this tween started.
	 * 
	 * @param time the elapsed time
	 */
	public void setElapsedTime(float time);
	
	/**
	 * Return the amount of time in ms elapsed since this tween started.
	 * 
	 * @return the elapsed time in milliseconds
	 */
	public float getElapsedTime();
	
	/**
	 * Return if the tween is considered complete at its current time value.
	 * 
	 * @return <code>true</code> if the tweened value should be considered final
	 */
	public boolean isComplete();
	
	/**
	 * Return the current value in the tween sequence.
	 * 
	 * @return the current tween value
	 */
	public T getCurrentValue();
	
	/**
	 * Return the value of the tween at a particular place in time. This method
	 * does not modify the tween's time, but is useful for tweening in steps.
	 * 
	 * @param time the time to get the value for
	 * @return the tween value at the given time
	 */
	public T getValueAt(float time);
}
