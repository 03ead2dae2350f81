package ca.nortevex.gmd.sound;

import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.entity.UpdatableObject;

/**
 * The looper that loops a sound.
 */
public class SoundLooper implements UpdatableObject {
	/** Default gap length. */
	private static final float DEFAULT_GAP = 0f;
	
	/** Sound to loop. */
	private Sound sound;
	/** Length of this loop. */
	private float length;
	/** Gap length between loops. */
	private float gapLength;
	/** Elapsed time since the last loop iteration, in seconds. */
	private float elapsedTime;
	/** Flag showing if the loop is currently playing. */
	private boolean isPlaying = false;
	
	/**
	 * Constructs a SoundLooper from the given sound and loop length in seconds,
	 * with a default gap between loops.
	 * 
	 * @param sound sound to loop
	 * @param length loop length, in seconds
	 */
	public SoundLooper(Sound sound, float length) {
		this(sound, length, DEFAULT_GAP);
	}
	
	/**
	 * Constructs a SoundLooper from the given sound, loop length, and gap length
	 * in seconds.
	 * 
	 * @param sound sound to loop
	 * @param length loop length, in seconds
	 * @param gapLength gap length between loops, in seconds
	 */
	public SoundLooper(Sound sound, float length, float gapLength) {
		this.sound = sound;
		this.length = length;
		this.gapLength = gapLength;
	}
	
	/**
	 * Plays at once and restarts the clock, so the first repeat comes length plus gap seconds
	 * after this call.
	 */
	public void play() {
		this.elapsedTime = 0f;
		this.isPlaying = true;
		this.sound.play(1f, 1f);
	}
	
	public void stop() {
		this.isPlaying = false;
		this.sound.stop();
	}
	
	public float getGapLength() {
		return this.gapLength;
	}
	
	public void setGapLength(float length) {
		this.gapLength = length;
	}
	
	@Override
	public void update(EntityManager manager, int delta) {
		// A stopped looper accumulates no time, so play() always starts a fresh cycle.
		if (!this.isPlaying) {
			return;
		}
		
		// delta is in milliseconds; a 16 ms frame adds 0.016 seconds.
		this.elapsedTime += delta / 1000f;
		if (this.elapsedTime >= this.length + this.gapLength) {
			this.sound.play(1f, 1f);
			// The modulo keeps the overshoot so repeats do not drift: length 2, gap 0.5 and
			// elapsed 2.6 leave 0.1. If length plus gap is zero, the result is NaN and the test
			// above is never true again.
			this.elapsedTime %= this.length + this.gapLength;
		}
	}
}
