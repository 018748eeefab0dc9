/*
 * Drives the LibVLC singleton from ActionScript through named native functions. initialize obtains
 * and initializes the player, and dispose closes its audio output and destroys it. url and
 * mediaType are shared state: setUrl and setMediaType store them, and play and pause read them, so
 * a URL has to be set before the first play. Every function catches Throwable and passes it to
 * dispatchFault, which returns null instead of a result. While libVLC is null, after a failed init
 * or after dispose, each player call throws NullPointerException and is reported as a fault.
 */
package os.android.ane.media;

import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Map;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

import os.android.ane.NativeExtension;
import os.android.ane.NativeExtensionContext;

public class MediaPlayerContext extends NativeExtensionContext {
	/**
	 * These are the mediaType values. Of them, only AUDIO changes behaviour here, because pause
	 * takes the audio-output path for it.
	 */
	public static final String AUDIO = "audio";
	public static final String VIDEO = "video";
	public static final String AUDIO_VIDEO = "audioVideo";
	/**
	 * This is null before initialize, after a failed init and after dispose.
	 */
	protected LibVLC libVLC;
	/**
	 * Stored by setUrl and passed to playMRL.
	 */
	protected String url;
	/**
	 * Stored by setMediaType and read by pause.
	 */
	protected String mediaType;

	public MediaPlayerContext(final NativeExtension extension, final String type) {
		super(extension, type);
	}

	@Override
	public void initialize(final Context context) {
		super.initialize(context);
		try {
			libVLC = LibVLC.getInstance();
			// If init throws, libVLC is cleared, so later calls fail as faults instead of reaching
			// an uninitialised instance.
			libVLC.init(context);
		} catch (final LibVlcException e) {
			libVLC = null;
			dispatchFault(e);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		// The null check makes dispose a no-op after a failed init. The audio output is closed
		// before the instance is destroyed.
		if (libVLC != null) {
			libVLC.closeAout();
			libVLC.destroy();
			// Clearing the field makes later functions fault instead of calling a destroyed
			// instance.
			libVLC = null;
		}
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// Keys are the names ActionScript calls. For example, "getBuffer" maps to
		// GetBufferPercentageFunction.
		final Map<String, FREFunction> functionMap = super.getFunctions();
		functionMap.put("setUrl", new SetUrlFunction());
		functionMap.put("setMediaType", new SetMediaTypeFunction());
		functionMap.put("isSeekable", new IsSeekableFunction());
		functionMap.put("isPlaying", new IsPlayingFunction());
		functionMap.put("play", new PlayFunction());
		functionMap.put("pause", new PauseFunction());
		functionMap.put("stop", new StopFunction());
		functionMap.put("show", new ShowFunction());
		functionMap.put("hide", new HideFunction());
		functionMap.put("getState", new GetStateFunction());
		functionMap.put("getDuration", new GetDurationFunction());
		functionMap.put("getBuffer", new GetBufferPercentageFunction());
		functionMap.put("getPlaybackTime", new GetPlaybackTimeFunction());
		functionMap.put("setPlaybackTime", new SetPlaybackTimeFunction());
		return functionMap;
	}

	@Override
	public String[] getEventActionNames() {
		return new String[] {};
	}

	public class SetUrlFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			FREObject ret = null;
			try {
				// The value is stored without validation, and it only takes effect on the next
				// play.
				url = args[0].getAsString();
				ret = FREObject.newObject(true);
			} catch (final Throwable e) {
				dispatchFault(e);
			}
			return ret;
		}

	}

	public class SetMediaTypeFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			FREObject ret = null;
			try {
				mediaType = args[0].getAsString();
				ret = FREObject.newObject(true);
			} catch (final Throwable e) {
				dispatchFault(e);
			}
			return ret;
		}

	}

	public class IsSeekableFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			FREObject ret = null;
			try {
				ret = FREObject.newObject(libVLC.isSeekable());
			} catch (final Throwable e) {
				dispatchFault(e);
			}
			return ret;
		}

	}

	public class IsPlayingFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			FREObject ret = null;
			try {
				ret = FREObject.newObject(libVLC.isPlaying());
			} catch (final Throwable e) {
				dispatchFault(e);
			}
			return ret;
		}

	}

	public class PlayFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			FREObject ret = null;
			try {
				Log.d("VLC/ANE", "libVLC.getPlayerState() = " + libVLC.getPlayerState());
				// 4 is the paused player state: resume instead of reloading the URL
				if (libVLC.getPlayerState() == 4) {
					libVLC.play();
				} else {
					// Every other state loads the stored url again with playMRL, so a stopped
					// player restarts from the URL instead of resuming.
					libVLC.playMRL(url);
				}

				ret = FREObject.newObject(true);
			} catch (final Throwable e) {
				dispatchFault(e);
			}
			return ret;
		}

	}

	public class PauseFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			FREObject ret = null;
			try {
				Log.d("VLC/ANE", "mediaType = " + mediaType);
				// Calling equals on the constant tolerates a null mediaType, which falls through
				// to the general pause.
				if (AUDIO.equals(mediaType)) {
					libVLC.pauseAout();
				} else {
					libVLC.pause();
				}
				ret = FREObject.newObject(true);
			} catch (final Throwable e) {
				dispatchFault(e);
			}
			return ret;
		}

	}

	public class StopFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			FREObject ret = null;
			try {
				libVLC.stop();
				ret = FREObject.newObject(true);
			} catch (final Throwable e) {
				dispatchFault(e);
			}
			return ret;
		}

	}

	public class ShowFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			FREObject ret = null;
			try {
				// Show and hide return true without touching the player.
				ret = FREObject.newObject(true);
			} catch (final Throwable e) {
				dispatchFault(e);
			}
			return ret;
		}

	}

	public class HideFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			FREObject ret = null;
			try {
				ret = FREObject.newObject(true);
			} catch (final Throwable e) {
				dispatchFault(e);
			}
			return ret;
		}

	}

	public class GetDurationFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			FREObject ret = null;
			try {
				// FREObject.newObject has no long overload, so this long widens to double and
				// reaches ActionScript as a Number.
				final long duration = libVLC.getLength();
				ret = FREObject.newObject(duration);
			} catch (final Throwable e) {
				dispatchFault(e);
			}
			return ret;
		}

	}

	public class GetStateFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			FREObject ret = null;
			try {
				// The raw native state number is returned. PlayFunction treats 4 as paused.
				final int state = libVLC.getPlayerState();
				ret = FREObject.newObject(state);
			} catch (final Throwable e) {
				dispatchFault(e);
			}
			return ret;
		}

	}

	public class GetBufferPercentageFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			FREObject ret = null;
			try {
				final int percentage = 0; // buffer percentage is not tracked; always 0
				ret = FREObject.newObject(percentage);
			} catch (final Throwable e) {
				dispatchFault(e);
			}
			return ret;
		}

	}

	public class GetPlaybackTimeFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			FREObject ret = null;
			try {
				// Like the duration, this long widens to double when wrapped.
				final long time = libVLC.getTime();
				ret = FREObject.newObject(time);
			} catch (final Throwable e) {
				dispatchFault(e);
			}
			return ret;
		}

	}

	public class SetPlaybackTimeFunction implements FREFunction {

		@Override
		public FREObject call(final FREContext context, final FREObject[] args) {
			FREObject ret = null;
			try {
				// The argument is read as an int and widened to long, so only int-range times can
				// be set.
				final long time = args[0].getAsInt();
				libVLC.setTime(time);
				ret = FREObject.newObject(true);
			} catch (final Throwable e) {
				dispatchFault(e);
			}
			return ret;
		}

	}

}
