package ca.nortevex.gmd.sound;

/**
 * A Music object represents a sound that is intended to be continuously
 * repeated. Examples of potential music include background music for levels,
 * menu screens, etc.
 */
public class Music extends Sound {
	/**
	 * Construct a Music object that can be accessed from the given store.
	 * 
	 * @param store	sound store containing this sound
	 * @param buffer buffer corresponding to this sound
	 */
	public Music(SoundLoader store, int buffer) {
		// The store and buffer are kept as given; all playback calls below address the sound only
		// by this buffer.
		super(store, buffer);
	}
	
	/**
	 * Construct a Music object that begins as a copy of the given sound.
	 * 
	 * @param copy	sound to copy
	 */
	public Music(Sound copy) {
		// Shares the copy's store and buffer rather than loading new data, so both objects address
		// the same buffer.
		super(copy.store, copy.buffer);
	}
	
	/**
	 * Play this music on loop at the given pitch and volume.
	 * 
	 * @param pitch	playing pitch of the music
	 * @param volume playing volume of the music
	 */
	public void loop(float pitch, float volume) {
		this.store.loopAsSound(this.buffer, pitch, volume);
	}
	
	/**
	 * Pause this music.
	 */
	public void pause() {
		// Only the buffer is passed, so the store cannot tell this object apart from any other
		// Sound sharing the buffer.
		this.store.setPausedForSound(this.buffer, true);
	}
	
	/**
	 * Unpause this music.
	 */
	public void unpause() {
		this.store.setPausedForSound(this.buffer, false);
	}
}
