/*
 * Quadratic tweening curves: each normalizes time by duration and scales delta by a quadratic in
 * that fraction, added to initial.
 */
package ca.nortevex.gmd.tween.strategy;

/**
 * Provides tweening strategies for quadratic tweening.
 */
public final class RegularStrategy {
	public static final TweenStrategy EASE_IN = new TweenStrategy() {		
		@Override
		public float getValueAt(float time, float duration, float initial,
				float delta) {
			// Left-to-right evaluation makes the second time read the normalized fraction:
			// delta*(t/d)^2+initial.
			return delta * (time /= duration) * time + initial;
		}
	};
	
	public static final TweenStrategy EASE_OUT = new TweenStrategy() {		
		@Override
		public float getValueAt(float time, float duration, float initial,
				float delta) {
			return -delta * (time /= duration) * (time - 2f) + initial;
		}
	};
	
	public static final TweenStrategy EASE_IN_OUT = new TweenStrategy() {		
		@Override
		public float getValueAt(float time, float duration, float initial,
				float delta) {
			// Time is rescaled to half-durations, so values below 1 fall in the accelerating first
			// half.
			if ((time /= duration / 2f) < 1f) {
				return delta / 2f * time * time + initial;
			}
			return -delta / 2f * ((--time) * (time - 2f) - 1f) + initial;
		}
	};
}
