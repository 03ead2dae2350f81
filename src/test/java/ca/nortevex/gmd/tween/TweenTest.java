/*
 * Checks that each easing strategy maps elapsed time to a value with fixed endpoints and known
 * quarter and half points, and that tweens built on them stop exactly at their end value. The
 * strategy checks start at 10 and add a change of 20 over 1000 ms.
 */
package ca.nortevex.gmd.tween;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.nortevex.gmd.tween.strategy.LinearStrategy;
import ca.nortevex.gmd.tween.strategy.RegularStrategy;
import ca.nortevex.gmd.tween.strategy.StrongStrategy;
import ca.nortevex.gmd.tween.strategy.TweenStrategy;
import ca.nortevex.gmd.util.Color;

import org.junit.jupiter.api.Test;

/** Tween strategies from 10 to 30 over 1000 ms, and the tweens that run them. */
class TweenTest {

	/**
	 * Arguments run as time, duration, start and change. The endpoints get a tighter tolerance
	 * than the interior points.
	 */
	private static void assertCurve(TweenStrategy s, float quarter, float half) {
		assertEquals(10f, s.getValueAt(0f, 1000f, 10f, 20f), 1e-4f);
		assertEquals(quarter, s.getValueAt(250f, 1000f, 10f, 20f), 1e-3f);
		assertEquals(half, s.getValueAt(500f, 1000f, 10f, 20f), 1e-3f);
		assertEquals(30f, s.getValueAt(1000f, 1000f, 10f, 20f), 1e-4f);
	}

	@Test
	void strategiesStartAndEndAtTheirValuesAndCurveBetween() {
		assertCurve(LinearStrategy.EASE_NONE, 15f, 20f);
		// At a quarter of the time, quadratic ease-in gives 0.25² = 1/16 of the change: 10 + 20/16
		// = 11.25.
		assertCurve(RegularStrategy.EASE_IN, 10f + 20f / 16, 15f);
		assertCurve(RegularStrategy.EASE_OUT, 10f + 20f * 7 / 16, 25f);
		assertCurve(RegularStrategy.EASE_IN_OUT, 12.5f, 20f);
		// Fifth power: 0.25⁵ = 1/1024 and 0.5⁵ = 1/32.
		assertCurve(StrongStrategy.EASE_IN, 10f + 20f / 1024, 10f + 20f / 32);
		// Ease-out mirrors ease-in: 1 − 0.75⁵ = 1 − 243/1024.
		assertCurve(StrongStrategy.EASE_OUT, 10f + 20f * (1 - 243f / 1024), 10f + 20f * 31 / 32);
		// The first half eases in over half the change, so at a quarter of the time: 10 + 10 ×
		// 1/32.
		assertCurve(StrongStrategy.EASE_IN_OUT, 10f + 10f / 32, 20f);
	}

	@Test
	void tweensReachTheirExactEndAndStayThere() {
		NumericTween n = new NumericTween(10f, 30f, 1000f, RegularStrategy.EASE_OUT);
		n.update(500f);
		assertFalse(n.isComplete());
		assertEquals(25f, n.getCurrentValue(), 1e-3f);
		// The two updates add up to 1100 ms, past the 1000 ms duration, so the value must equal 30
		// exactly.
		n.update(600f);
		assertTrue(n.isComplete());
		assertEquals(30f, n.getCurrentValue(), 0f);

		// No strategy is given, and the halfway values are plain averages: red 0→1 gives 0.5, and
		// alpha 1→0.5 gives 0.75.
		ColorTween c = new ColorTween(new Color(0f, 1f, 0.2f, 1f), new Color(1f, 0f, 0.2f, 0.5f), 1000f);
		Color half = c.getValueAt(500f);
		assertEquals(0.5f, half.red, 1e-4f);
		assertEquals(0.5f, half.green, 1e-4f);
		assertEquals(0.2f, half.blue, 1e-4f);
		assertEquals(0.75f, half.alpha, 1e-4f);
		// A time well past the duration still yields the end colour.
		Color end = c.getValueAt(5000f);
		assertEquals(1f, end.red, 1e-6f);
		assertEquals(0.5f, end.alpha, 1e-6f);
	}
}
