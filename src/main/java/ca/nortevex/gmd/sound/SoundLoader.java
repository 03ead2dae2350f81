package ca.nortevex.gmd.sound;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.Page;
import com.jcraft.jogg.StreamState;
import com.jcraft.jogg.SyncState;
import com.jcraft.jorbis.Block;
import com.jcraft.jorbis.Comment;
import com.jcraft.jorbis.DspState;
import com.jcraft.jorbis.Info;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;

/**
 * Loads Ogg Vorbis sounds from the classpath into OpenAL buffers and plays them on a small set of
 * reused sources.
 */
public class SoundLoader {
	/** The number of sources sounds are played on. */
	private static final int SOURCE_COUNT = 8;
	/** Bytes read from a sound file at a time. */
	private static final int READ_SIZE = 4096;
	
	/** The shared loader. */
	private static SoundLoader INSTANCE;
	
	/** The AL sources. */
	private IntBuffer sources;
	
	/**
	 * Create OpenAL and its sources. If OpenAL can't be created, an alert is shown and the
	 * program ends.
	 */
	public void init() {
		try {
			AL.create();
		} catch (LWJGLException e) {
			Sys.alert("Error", "Unable to initialise sound: " + e.getMessage());
			System.exit(0);
		}
		this.sources = BufferUtils.createIntBuffer(SOURCE_COUNT);
		AL10.alGenSources(this.sources);
	}
	
	/**
	 * Load an Ogg Vorbis sound.
	 * 
	 * @param path the classpath location of the sound
	 * @return the sound
	 * @throws IOException if the sound can't be read or decoded
	 */
	public Sound getOgg(String path) throws IOException {
		OggData ogg;
		try (InputStream in = SoundLoader.class.getClassLoader().getResourceAsStream(path)) {
			if (in == null) {
				throw new IOException("Sound not found: " + path);
			}
			ogg = decodeOgg(in);
		}
		int buffer = AL10.alGenBuffers();
		AL10.alBufferData(buffer, ogg.channels > 1 ? AL10.AL_FORMAT_STEREO16 : AL10.AL_FORMAT_MONO16,
				ogg.data, ogg.rate);
		if (AL10.alGetError() != AL10.AL_NO_ERROR) {
			throw new IOException("Unable to buffer sound: " + path);
		}
		return new Sound(this, buffer);
	}
	
	/**
	 * Play the buffer on a free source. When every source is busy the sound is dropped.
	 * 
	 * @param buffer the buffer to play
	 * @param pitch playing pitch
	 * @param gain playing volume
	 * @param loop whether to repeat the buffer until stopped
	 */
	void playAsSound(int buffer, float pitch, float gain, boolean loop) {
		for (int i = 0; i < SOURCE_COUNT; i++) {
			int source = this.sources.get(i);
			int state = AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE);
			if (state != AL10.AL_PLAYING && state != AL10.AL_PAUSED) {
				AL10.alSourcei(source, AL10.AL_BUFFER, buffer);
				AL10.alSourcef(source, AL10.AL_PITCH, pitch);
				AL10.alSourcef(source, AL10.AL_GAIN, gain);
				AL10.alSourcei(source, AL10.AL_LOOPING, loop ? AL10.AL_TRUE : AL10.AL_FALSE);
				AL10.alSourcePlay(source);
				return;
			}
		}
	}
	
	/**
	 * Play the buffer on a free source, repeating until stopped.
	 * 
	 * @param buffer the buffer to play
	 * @param pitch playing pitch
	 * @param gain playing volume
	 */
	void loopAsSound(int buffer, float pitch, float gain) {
		playAsSound(buffer, pitch, gain, true);
	}
	
	/**
	 * Pause or resume every source playing the buffer.
	 * 
	 * @param buffer the buffer
	 * @param paused <code>true</code> to pause, <code>false</code> to resume
	 */
	void setPausedForSound(int buffer, boolean paused) {
		for (int i = 0; i < SOURCE_COUNT; i++) {
			int source = this.sources.get(i);
			if (AL10.alGetSourcei(source, AL10.AL_BUFFER) != buffer) {
				continue;
			}
			int state = AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE);
			if (paused && state == AL10.AL_PLAYING) {
				AL10.alSourcePause(source);
			} else if (!paused && state == AL10.AL_PAUSED) {
				AL10.alSourcePlay(source);
			}
		}
	}
	
	/**
	 * Stop every source playing the buffer.
	 * 
	 * @param buffer the buffer
	 */
	void stopSound(int buffer) {
		for (int i = 0; i < SOURCE_COUNT; i++) {
			int source = this.sources.get(i);
			if (AL10.alGetSourcei(source, AL10.AL_BUFFER) == buffer) {
				AL10.alSourceStop(source);
			}
		}
	}
	
	/**
	 * Decode a whole Ogg Vorbis stream into 16-bit PCM, channels interleaved.
	 * 
	 * @param in the stream
	 * @return the decoded data
	 * @throws IOException if the stream can't be read or is not Ogg Vorbis
	 */
	private OggData decodeOgg(InputStream in) throws IOException {
		SyncState sync = new SyncState();
		StreamState stream = new StreamState();
		Page page = new Page();
		Packet packet = new Packet();
		Info info = new Info();
		Comment comment = new Comment();
		DspState dsp = new DspState();
		Block block = new Block(dsp);
		ByteArrayOutputStream pcmOut = new ByteArrayOutputStream();
		
		sync.init();
		info.init();
		comment.init();
		
		// The three header packets come first, then the audio packets.
		int headers = 0;
		boolean eos = false;
		while (!eos) {
			int result = sync.pageout(page);
			if (result == 0) {
				int index = sync.buffer(READ_SIZE);
				int bytes = in.read(sync.data, index, READ_SIZE);
				if (bytes <= 0) {
					eos = true;
				} else {
					sync.wrote(bytes);
				}
				continue;
			}
			if (result < 0) {
				continue;
			}
			if (headers == 0) {
				stream.init(page.serialno());
			}
			stream.pagein(page);
			while (stream.packetout(packet) == 1) {
				if (headers < 3) {
					if (info.synthesis_headerin(comment, packet) < 0) {
						throw new IOException("Not Ogg Vorbis data");
					}
					if (++headers == 3) {
						dsp.synthesis_init(info);
						block.init(dsp);
					}
				} else if (block.synthesis(packet) == 0) {
					dsp.synthesis_blockin(block);
					readPcm(dsp, info.channels, pcmOut);
				}
			}
			if (page.eos() != 0) {
				eos = true;
			}
		}
		if (headers < 3) {
			throw new IOException("Not Ogg Vorbis data");
		}
		
		OggData ogg = new OggData();
		byte[] pcm = pcmOut.toByteArray();
		ogg.data = BufferUtils.createByteBuffer(pcm.length);
		ogg.data.put(pcm).flip();
		ogg.channels = info.channels;
		ogg.rate = info.rate;
		
		block.clear();
		dsp.clear();
		stream.clear();
		info.clear();
		sync.clear();
		return ogg;
	}
	
	/**
	 * Move the decoded samples from the DSP state to the output as 16-bit little-endian samples
	 * (LWJGL's natives are x86 only, so that is the native order OpenAL reads).
	 */
	private void readPcm(DspState dsp, int channels, ByteArrayOutputStream out) {
		float[][][] pcmRef = new float[1][][];
		int[] offsets = new int[channels];
		int samples;
		while ((samples = dsp.synthesis_pcmout(pcmRef, offsets)) > 0) {
			float[][] pcm = pcmRef[0];
			for (int i = 0; i < samples; i++) {
				for (int c = 0; c < channels; c++) {
					int value = (int) (pcm[c][offsets[c] + i] * 32767f);
					value = Math.max(-32768, Math.min(32767, value));
					out.write(value);
					out.write(value >> 8);
				}
			}
			dsp.synthesis_read(samples);
		}
	}
	
	/**
	 * @return the shared loader
	 */
	public static SoundLoader get() {
		if (INSTANCE == null) {
			INSTANCE = new SoundLoader();
		}
		return INSTANCE;
	}
}
