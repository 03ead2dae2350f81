/*
 * Loads the game's sounds once and exposes simple play, pause and heartbeat controls. The single
 * instance is created on the first get call. If any sound fails to load, an alert is shown and the
 * program exits. The heartbeat looper only advances while this object is updated each frame, which
 * InGameState arranges by registering it as an update object. Its gap is kept between the
 * configured minimum and maximum.
 */
package ca.nortevex.gmd;

import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.entity.UpdatableObject;
import ca.nortevex.gmd.sound.Music;
import ca.nortevex.gmd.sound.Sound;
import ca.nortevex.gmd.sound.SoundLoader;
import ca.nortevex.gmd.sound.SoundLooper;

import java.io.IOException;

import org.lwjgl.Sys;

public class SoundManager implements UpdatableObject {

	private static SoundManager soundManager = null;
	
	private Sound accent1;
	private Sound accent2;
	private Sound accent3;
	private Sound call;
	private SoundLooper pulse;
	private Music music;
	
	/**
	 * False until the first playMusic; decides whether the next play restarts the loop or only
	 * unpauses.
	 */
	private boolean hasPlayedMusic = false;
	
	private SoundManager() {
		SoundLoader loader = SoundLoader.get();
		try {
			accent1 = loader.getOgg(Const.SOUND_ACCENT1);
			accent2 = loader.getOgg(Const.SOUND_ACCENT2);
			accent3 = loader.getOgg(Const.SOUND_ACCENT3);
			call = loader.getOgg(Const.SOUND_CALL);
			pulse = new SoundLooper(loader.getOgg(Const.SOUND_HEARTBEAT), Const.SOUND_HEARTBEAT_LENGTH, Const.SOUND_HEARTBEAT_GAP_INI);
			music = new Music(loader.getOgg(Const.SOUND_MUSIC));
		} catch (IOException e) {
			Sys.alert("Error", "Error loading sounds: " + e.getMessage());
			System.exit(0);
		}
	}
	
	public void playMusic() {
		// The first call starts the music looping from the beginning; later calls resume from
		// where it was paused.
		playMusic(!hasPlayedMusic);
	}

	public void playMusic(boolean restart) {
		if (restart)
			music.loop(Const.SOUND_PITCH_DEFAULT, Const.SOUND_GAIN_MUSIC);
		else
			music.unpause();
		hasPlayedMusic = true;
	}
	
	public void pauseMusic() {
		music.pause();
	}
	
	public void unpauseMusic() {
		playMusic(false);
	}
	
	public void startPulse() {
		pulse.play();
	}
	
	public void stopPulse() {
		pulse.stop();
	}
	
	public void increasePulse() {
		// Shortening the gap speeds up the heartbeat; the result is clamped so it never drops
		// below the minimum.
		float gap = pulse.getGapLength() - Const.SOUND_HEARTBEAT_GAP_INCREMENT;
		if (gap < Const.SOUND_HEARTBEAT_GAP_MIN)
			gap = Const.SOUND_HEARTBEAT_GAP_MIN;
		pulse.setGapLength(gap);
	}
	
	public void decreasePulse() {
		// Lengthening the gap slows the heartbeat, clamped at the maximum.
		float gap = pulse.getGapLength() + Const.SOUND_HEARTBEAT_GAP_INCREMENT;
		if (gap > Const.SOUND_HEARTBEAT_GAP_MAX)
			gap = Const.SOUND_HEARTBEAT_GAP_MAX;
		pulse.setGapLength(gap);
	}
	
	public void resetPulse() {
		// Back to the initial gap, the largest allowed by the clamps.
		pulse.setGapLength(Const.SOUND_HEARTBEAT_GAP_INI);
	}
	
	public void playCall() {
		playSound(call);
	}
	
	public void playAccent1() {
		playSound(accent1);
	}
	
	public void playAccent2() {
		playSound(accent2);
	}
	
	public void playAccent3() {
		playSound(accent3);
	}
	
	private void playSound(Sound sound) {
		sound.play(Const.SOUND_PITCH_DEFAULT, Const.SOUND_GAIN_DEFAULT);
	}

	/**
	 * Passes the frame time to the looper, which needs it to time the beats and the gaps between
	 * them.
	 */
	public void update(EntityManager mgr, int delta) {
		pulse.update(mgr, delta);
	}
	
	public static SoundManager get() {
		if (soundManager == null)
			soundManager = new SoundManager();
		return soundManager;
	}
	
}
