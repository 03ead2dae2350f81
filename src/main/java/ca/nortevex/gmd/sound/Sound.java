package ca.nortevex.gmd.sound;

/**
 * A sound loaded into an OpenAL buffer by a {@link SoundLoader}, played on the loader's sources.
 */
public class Sound {
	/** The loader that holds this sound. */
	protected SoundLoader store;
	/** The AL buffer holding the sound's samples. */
	protected int buffer;
	
	/**
	 * Construct a sound that can be accessed from the given store.
	 * 
	 * @param store	sound store containing this sound
	 * @param buffer buffer corresponding to this sound
	 */
	public Sound(SoundLoader store, int buffer) {
		this.store = store;
		this.buffer = buffer;
	}
	
	/**
	 * Play this sound once.
	 * 
	 * @param pitch	playing pitch of the sound
	 * @param gain playing volume of the sound
	 */
	public void play(float pitch, float gain) {
		this.store.playAsSound(this.buffer, pitch, gain, false);
	}
	
	/**
	 * Stop every playing instance of this sound.
	 */
	public void stop() {
		this.store.stopSound(this.buffer);
	}
}
