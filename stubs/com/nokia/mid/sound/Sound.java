// Stand-in for the Nokia UI API's Sound, which no registry serves: the speaker is a device, so a
// tune only keeps its state, playing from play until stop.
package com.nokia.mid.sound;

public class Sound {
	public static final int FORMAT_TONE = 1;
	public static final int SOUND_PLAYING = 0;
	public static final int SOUND_STOPPED = 1;
	private int state = SOUND_STOPPED;

	public Sound(byte[] data, int type) {
	}

	public void play(int loop) {
		// Stays playing until stop; Nokia's Sound stops by itself when the tune ends.
		state = SOUND_PLAYING;
	}

	public void stop() {
		state = SOUND_STOPPED;
	}

	public int getState() {
		return state;
	}
}
