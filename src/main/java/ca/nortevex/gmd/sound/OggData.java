package ca.nortevex.gmd.sound;

import java.nio.ByteBuffer;

/**
 * Data loaded from an ogg source.
 */
class OggData {
	/** The raw binary data */
	public ByteBuffer data;
	/** The number of channels for this ogg */
	public int channels;
	/** The frequency of this ogg */
	public int rate;
}
