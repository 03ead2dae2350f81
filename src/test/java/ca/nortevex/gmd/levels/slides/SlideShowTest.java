/*
 * Checks slide timing and playback. A slide's absolute start adds its offset to its parent's
 * absolute start, and its end adds the fade-in, duration and fade-out. A SlideShow keeps
 * slidesShowing and isPlaying in step with the elapsed time passed to update.
 */
package ca.nortevex.gmd.levels.slides;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.nortevex.gmd.Game;
import ca.nortevex.gmd.textures.TextureLoader;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/** Slide timing: relative starts, ends that include the fades, and the show's finish. */
class SlideShowTest {

	/**
	 * Every slide gets 400 ms fades on both sides, so its end is its start + duration + 800.
	 */
	private static TextureSlide slide(int start, int duration, Slide relativeTo) {
		Game.window();
		TextureSlide s = new TextureSlide(TextureLoader.get().getTexture("res/slides/std1.jpg", false),
				start, duration, relativeTo);
		s.fadeInTime = 400;
		s.fadeOutTime = 400;
		return s;
	}

	@Test
	void relativeSlidesStartAfterTheirParentsAndEndAfterTheirFades() {
		TextureSlide first = slide(700, 6000, null);
		// The offset counts from the parent's start, not its end: second starts at 700 + 6000 =
		// 6700, and overlay at 6700 + 1000 = 7700, ending at 7700 + 400 + 7000 + 400 = 15500.
		TextureSlide second = slide(first.duration, 8000, first);
		TextureSlide overlay = slide(1000, 7000, second);
		assertEquals(700, first.getAbsoluteStartTime());
		assertEquals(7500, first.getAbsoluteEndTime());
		assertEquals(6700, second.getAbsoluteStartTime());
		assertEquals(7700, overlay.getAbsoluteStartTime());
		assertEquals(15500, overlay.getAbsoluteEndTime());
	}

	@Test
	void slidesShowFromTheirStartUntilTheirEndAndTheLastEndFinishesTheShow() {
		TextureSlide first = slide(700, 1000, null);
		TextureSlide second = slide(first.duration, 1000, first);
		SlideShow show = new SlideShow();
		// The slides are added in reverse order, yet slidesShowing is expected to list first ahead
		// of second.
		show.add(second);
		show.add(first);
		show.play();
		show.update(null, 700);
		assertTrue(show.slidesShowing.isEmpty());
		show.update(null, 10);
		assertEquals(Collections.singletonList(first), show.slidesShowing);
		// first ends at 2500; second starts at 1700 and ends at 3500.
		show.update(null, 1789);
		assertEquals(Arrays.asList(first, second), show.slidesShowing);
		// At 2500 ms first is dropped, so a slide shows up to its end but not at it. The show
		// stops at 3500 ms, which is the last end.
		show.update(null, 1);
		assertEquals(Collections.singletonList(second), show.slidesShowing);
		assertTrue(show.isPlaying);
		show.update(null, 999);
		assertTrue(show.isPlaying);
		show.update(null, 1);
		assertTrue(show.slidesShowing.isEmpty());
		assertFalse(show.isPlaying);
	}

	@Test
	void slidesAddedOrRemovedWhilePlayingKeepTheRestOfTheShow() {
		TextureSlide ended = slide(100, 100, null);
		TextureSlide later = slide(2000, 1000, null);
		SlideShow show = new SlideShow();
		show.add(ended);
		show.add(later);
		show.play();
		show.update(null, 1100);
		assertTrue(show.slidesShowing.isEmpty());
		// A slide added after its start shows at once, though it sorts before the ended one.
		TextureSlide late = slide(50, 2000, null);
		show.add(late);
		// late runs from 50 to 2850 ms, so it shows on the next update, at 1110 ms.
		show.update(null, 10);
		assertEquals(Collections.singletonList(late), show.slidesShowing);
		// Removing the ended slide neither ends the show nor skips the next slide.
		show.remove(ended);
		show.update(null, 10);
		assertTrue(show.isPlaying);
		// At 2120 ms late is still on, and later, which starts at 2000, has begun.
		show.update(null, 1000);
		assertEquals(Arrays.asList(late, later), show.slidesShowing);
	}
}
