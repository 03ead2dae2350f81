/*
 * Linear tweening: every field maps time to initial plus delta times the elapsed fraction of
 * duration.
 */
package ca.nortevex.gmd.tween.strategy;

/**
 * Provides tweening strategies for basic linear tweening.
 */
public final class LinearStrategy {
	public static final TweenStrategy EASE_NONE = new TweenStrategy() {		
		@Override
		public float getValueAt(float time, float duration, float initial,
				float delta) {
			// E.g. time 250, duration 1000, initial 10, delta 40 gives 20.
			return delta * (time / duration) + initial;
		}
	};
	
	public static final TweenStrategy EASE_IN = EASE_NONE;
	
	public static final TweenStrategy EASE_OUT = EASE_NONE;
	
	public static final TweenStrategy EASE_IN_OUT = EASE_NONE;
}
