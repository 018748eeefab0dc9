/* Plain stand-in for LibVLC (a native media player), not VideoLAN's code. */
package org.videolan.libvlc;

import android.content.Context;
import android.os.SystemClock;

/**
 * A player state machine over one media location (MRL); nothing is decoded. States: 0 idle,
 * 3 playing, 4 paused, 5 stopped. The playback time runs on the device clock while playing.
 */
public class LibVLC {
	public static final int IDLE = 0;
	public static final int PLAYING = 3;
	public static final int PAUSED = 4;
	public static final int STOPPED = 5;

	private static LibVLC instance;

	private Context context;
	private String mrl;
	private int state = IDLE;
	/** The time reached when playback last paused or was set. */
	private long time;
	/** The clock when playback last started. */
	private long startedAt;

	public static synchronized LibVLC getInstance() throws LibVlcException {
		if (instance == null)
			instance = new LibVLC();
		return instance;
	}

	public void init(Context context) throws LibVlcException {
		if (context == null)
			throw new LibVlcException("no context");
		this.context = context;
	}

	public void destroy() {
		stop();
		mrl = null;
		state = IDLE;
		context = null;
	}

	/** Nothing is played out, so there is no audio output to close. */
	public void closeAout() {
	}

	public void playMRL(String mrl) {
		if (context == null)
			throw new IllegalStateException("not initialized");
		if (mrl == null)
			throw new IllegalArgumentException("no media location");
		this.mrl = mrl;
		time = 0;
		start();
	}

	public void play() {
		if (state == PAUSED)
			start();
	}

	public void pause() {
		if (state == PLAYING) {
			time = getTime();
			state = PAUSED;
		}
	}

	/** Pauses the audio output, which is all an audio-only media plays through. */
	public void pauseAout() {
		pause();
	}

	public void stop() {
		if (state == PLAYING || state == PAUSED)
			state = STOPPED;
		time = 0;
	}

	public boolean isPlaying() {
		return state == PLAYING;
	}

	public boolean isSeekable() {
		return state == PLAYING || state == PAUSED;
	}

	public int getPlayerState() {
		return state;
	}

	/** Unknown: the media is never decoded here. */
	public long getLength() {
		return -1;
	}

	public long getTime() {
		return state == PLAYING ? time + SystemClock.elapsedRealtime() - startedAt : time;
	}

	public void setTime(long time) {
		this.time = time;
		startedAt = SystemClock.elapsedRealtime();
	}

	private void start() {
		startedAt = SystemClock.elapsedRealtime();
		state = PLAYING;
	}
}
