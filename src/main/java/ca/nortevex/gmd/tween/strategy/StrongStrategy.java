/*
 * Quintic tweening curves: each scales delta by a fifth power of time over duration, added to
 * initial.
 */
package ca.nortevex.gmd.tween.strategy;

/**
 * Provides tweening strategies for strong (quintic) tweening.
 */
public final class StrongStrategy {
	public static final TweenStrategy EASE_IN = new TweenStrategy() {		
		@Override
		public float getValueAt(float time, float duration, float initial,
				float delta) {
			return delta * (time /= duration) * time * time * time * time + initial;
		}
	};
	
	public static final TweenStrategy EASE_OUT = new TweenStrategy() {		
		@Override
		public float getValueAt(float time, float duration, float initial,
				float delta) {
			// Shifting the fraction to t/d-1 makes the curve reach initial+delta when time equals
			// duration.
			return delta * ((time = time/duration - 1f) * time * time * time * time + 1f) + initial;
		}
	};
	
	public static final TweenStrategy EASE_IN_OUT = new TweenStrategy() {		
		@Override
		public float getValueAt(float time, float duration, float initial,
				float delta) {
			if ((time /= duration / 2f) < 1f) {
				return delta / 2f * time * time * time * time * time + initial;
			}
			// Shifting by 2 puts the full duration at zero, giving initial plus delta.
			return delta / 2f * ((time -= 2f) * time * time * time * time + 2f) + initial;
		}
	};
}
