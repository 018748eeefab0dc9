/*
 * Bridges calls from an AIR native extension to the Ngn engine. getFunctions maps each
 * ActionScript-visible name to an FREFunction whose call method reads the FREObject arguments by
 * position, converts them to Java values, forwards them to the engine obtained through
 * Ngn.getInstance(), and wraps the engine's answer in a new FREObject. Structured inputs such as
 * configuration, video options and message headers arrive as JSON strings and become maps through
 * JsonUtils, while getConfiguration does the reverse and serializes a map to JSON. initialize
 * hands the application context to the engine and dispose tears the engine down after the base
 * context. Every function catches any Throwable, passes it to dispatchFault and returns null, so a
 * fault never escapes into the runtime.
 */
package os.android.ane.ngn;

import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Map;

import os.android.ane.NativeExtension;
import os.android.ane.NativeExtensionContext;
import os.android.ngn.Ngn;
import os.android.util.JsonUtils;

/**
 * Defines context of the Ngn native extension
 */
public class NgnContext extends NativeExtensionContext {

    /**
     * Create new instance of the context
     *
     * @param extension
     *      Parent native extension
     * @param type
     *      Context type unique identifier
     */
    public NgnContext(final NativeExtension extension, final String type) {
        // Only stores the extension and type through the base constructor; the engine is not
        // touched until initialize runs.
        super(extension, type);
    }

    /**
     * Initialize context with the application context
     *
     * @param context
     *      Application context
     */
    @Override
    public void initialize(final Context context) {
        // The base context is set up first, and then the same application context object goes to
        // the engine, so both work from one Context.
        super.initialize(context);
        Ngn.getInstance().initialize(context);
    }

    /**
     * Dispose of the context
     */
    @Override
    public void dispose() {
        // The base dispose runs to completion before the engine's dispose is called, which is the
        // reverse of the order the two parts follow in initialize.
        super.dispose();
        Ngn.getInstance().dispose();
    }

    /**
     * Supplies the name-to-function table that the runtime uses to route ActionScript calls,
     * starting from the base class entries and adding the engine operations.
     */
    @Override
    public Map<String, FREFunction> getFunctions() {
        // The map from the base class is filled directly; per Map.put, any name added below that
        // already exists in it replaces the earlier entry.
        final Map<String, FREFunction> functions = super.getFunctions();

        // Each key is the exact string ActionScript must pass, and each getFunctions call builds
        // new instances; they are inner classes so they can call dispatchFault and read the outer
        // context.
        functions.put("getConfiguration", new GetConfiguration());
        functions.put("setConfiguration", new SetConfiguration());
        functions.put("startStack", new StartStack());
        functions.put("stopStack", new StopStack());
        functions.put("vibrate", new Vibrate());
        functions.put("setSpeakerEnabled", new SetSpeakerEnabled());
        functions.put("isSpeakerEnabled", new IsSpeakerEnabled());
        functions.put("playDtmf", new PlayDtmf());
        functions.put("playRingTone", new PlayRingTone());
        functions.put("stopRingTone", new StopRingTone());
        functions.put("playRingBackTone", new PlayRingBackTone());
        functions.put("stopRingBackTone", new StopRingBackTone());
        functions.put("playKeepAwakeSoundLooping", new PlayKeepAwakeSoundLooping());
        functions.put("stopKeepAwakeSound", new StopKeepAwakeSound());
        // RegisterIdentity is the only function class here that reads the outer context's
        // application context instead of relying on its arguments alone.
        functions.put("registerIdentity", new RegisterIdentity());
        functions.put("unregisterIdentity", new UnregisterIdentity());
        functions.put("isIdentityRegistered", new IsIdentityRegistered());
        functions.put("getRegistrationState", new GetRegistrationState());
        functions.put("getSessionState", new GetSessionState());
        functions.put("getMediaType", new GetMediaType());
        functions.put("setMediaType", new SetMediaType());
        functions.put("makeCall", new MakeCall());
        functions.put("acceptCall", new AcceptCall());
        functions.put("hangupCall", new HangupCall());
        functions.put("startVideo", new StartVideo());
        functions.put("stopVideo", new StopVideo());
        functions.put("setMute", new SetMute());
        functions.put("isMuted", new IsMuted());
        functions.put("setAudioSpeakerEnabled", new SetAudioSpeakerEnabled());
        functions.put("isAudioSpeakerEnabled", new IsAudioSpeakerEnabled());
        functions.put("toggleCamera", new ToggleCamera());
        functions.put("sendTextMessage", new SendTextMessage());
        functions.put("sendBinaryMessage", new SendBinaryMessage());
        functions.put("publishPresence", new PublishPresence());
        functions.put("unpublishPresence", new UnpublishPresence());
        functions.put("isPresencePublished", new IsPresencePublished());
        functions.put("subscribePresence", new SubscribePresence());
        functions.put("unsubscribePresence", new UnsubscribePresence());
        functions.put("isPresenceSubscribed", new IsPresenceSubscribed());

        return functions;
    }

    /**
     * Lists the event categories this context declares; a new array is built on every call, so a
     * caller that changes the returned array does not affect later results.
     */
    @Override
    public String[] getEventActionNames() {
        return new String[] {
            "native",
            "nativeContact",
            "network",
            "stack",
            "registration",
            "invite",
            "message",
            "publication",
            "subscription"
        };
    }

    /**
     * Accept incoming call
     */
    public class AcceptCall implements FREFunction {
        /**
         * Expects params[0] to be the session identifier string; if params is empty, indexing it
         * throws, and that failure takes the same catch path as an engine error.
         */
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            // result stays null unless argument conversion and the engine call both succeed, so
            // ActionScript receives null whenever anything fails; every function class below
            // follows this same shape.
            FREObject result = null;
            try {
              final String sessionId = params[0].getAsString();

              result = FREObject.newObject(Ngn.getInstance().acceptCall(sessionId));
            } catch (final Throwable e) {
              // Catching Throwable rather than Exception also traps Errors, so nothing propagates
              // back through the runtime; the throwable is handed to dispatchFault and the method
              // still returns normally.
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Returns current stack configuration.
     */
    public class GetConfiguration implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
                // The engine returns its settings as a map, which FREObject.newObject cannot wrap,
                // so it is serialized to a JSON string that ActionScript must parse back into an
                // object.
                final Map<String, ?> configuration = Ngn.getInstance().getConfiguration();

                result = FREObject.newObject(JsonUtils.getJsonString(configuration));
            } catch (final Throwable e) {
                dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Retrieves media type used for a call session
     */
    public class GetMediaType implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
                // Takes the session identifier as the only argument and wraps whatever the engine
                // reports for that session, without interpreting it here.
                final String sessionId = params[0].getAsString();

                result = FREObject.newObject(Ngn.getInstance().getMediaType(sessionId));
            } catch (final Throwable e) {
                dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Retrieves current registration status
     */
    public class GetRegistrationState implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
                // Reads no arguments, so any params that ActionScript passes are ignored and the
                // engine's state is returned as-is.
                result = FREObject.newObject(Ngn.getInstance().getRegistrationState());
            } catch (final Throwable e) {
                dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Retrieves current state of a call session
     */
    public class GetSessionState implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
                // A session identifier selects which call's state is reported; a non-string
                // argument makes getAsString throw and the function returns null.
                final String sessionId = params[0].getAsString();

                result = FREObject.newObject(Ngn.getInstance().getSessionState(sessionId));
            } catch (final Throwable e) {
                dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Hang up established call.
     */
    public class HangupCall implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
                // The session identifier picks the call to end; the engine's reply is passed back
                // wrapped, so ActionScript sees whatever result value the engine returns.
                final String sessionId = params[0].getAsString();

                result = FREObject.newObject(Ngn.getInstance().hangupCall(sessionId));
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Checks whereas speaker is enabled for the audio session or not.
     */
    public class IsAudioSpeakerEnabled implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
                // Unlike IsSpeakerEnabled, which reads no arguments, this asks about one session's
                // speaker and so needs params[0] as its identifier.
                final String sessionId = params[0].getAsString();

                result = FREObject.newObject(Ngn.getInstance().isAudioSpeakerEnabled(sessionId));
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Checks whereas identity is already registered or not
     */
    public class IsIdentityRegistered implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
                // No arguments are read; the engine answers for the identity it already holds.
                result = FREObject.newObject(Ngn.getInstance().isIdentityRegistered());
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Checks whereas call is muted or not.
     */
    public class IsMuted implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
              // Mute state is per session, matching SetMute, which takes the same identifier
              // first.
              final String sessionId = params[0].getAsString();

              result = FREObject.newObject(Ngn.getInstance().isMuted(sessionId));
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Checks whereas presence status is published for our identity.
     */
    public class IsPresencePublished implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
              // Reads no arguments and reports the engine's publication state for its own
              // identity.
              result = FREObject.newObject(Ngn.getInstance().isPresencePublished());
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Checks whereas presence status of peer identities are subscribed or not.
     */
    public class IsPresenceSubscribed implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
              // Reads no arguments and reports the engine's subscription state as a single value,
              // not per peer.
              result = FREObject.newObject(Ngn.getInstance().isPresenceSubscribed());
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Checks whereas the speaker is enabled or not.
     */
    public class IsSpeakerEnabled implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
              // Takes no session, in contrast to IsAudioSpeakerEnabled, and reports the
              // engine-wide speaker setting.
              result = FREObject.newObject(Ngn.getInstance().isSpeakerEnabled());
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Make an outgoing call with video and/or audio
     */
    public class MakeCall implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
                // Arguments are positional: remote URI, then the video flag, then the audio flag.
                // For example, passing (uri, true, false) calls makeCall with videoCall true and
                // audioCall false, so swapping the two booleans on the ActionScript side swaps the
                // media requested.
                final String remoteUri = params[0].getAsString();
                // getAsBool throws when the argument is not a Boolean, and that lands in the catch
                // like any other failure.
                final boolean videoCall = params[1].getAsBool();
                final boolean audioCall = params[2].getAsBool();

                result = FREObject.newObject(Ngn.getInstance().makeCall(remoteUri, videoCall, audioCall));
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Play DTMF tone
     */
    public class PlayDtmf implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
              // The tone arrives through getAsInt and is handed to the engine unchanged, with no
              // conversion or checking in this method.
              final int tone = params[0].getAsInt();

              result = FREObject.newObject(Ngn.getInstance().playDtmf(tone));
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Plays keep awake sound, optionally looping.
     */
    public class PlayKeepAwakeSoundLooping implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
              // A single Boolean chooses whether the engine loops the sound; true and false both
              // go to the same engine method.
              final boolean isLooping = params[0].getAsBool();

              result = FREObject.newObject(Ngn.getInstance().playKeepAwakeSoundLooping(isLooping));
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Play ring back tone
     */
    public class PlayRingBackTone implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
              // Reads no arguments; the engine decides what tone to play.
              result = FREObject.newObject(Ngn.getInstance().playRingBackTone());
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Play ringing tone
     */
    public class PlayRingTone implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
              // Reads no arguments; StopRingTone is the matching call that ends this tone.
              result = FREObject.newObject(Ngn.getInstance().playRingTone());
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Publish presence status of our identity
     */
    public class PublishPresence implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
              // Reads no arguments, so what gets published comes entirely from the engine's
              // current state.
              result = FREObject.newObject(Ngn.getInstance().publishPresence());
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Register identity on the server.
     */
    public class RegisterIdentity implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
              // NgnContext.this.context is the outer context's field; the qualifier is needed
              // because the call parameter named context, an FREContext, shadows it inside this
              // method.
              result = FREObject.newObject(Ngn.getInstance().registerIdentity(NgnContext.this.context));
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Send binary message
     */
    public class SendBinaryMessage implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
                final String remoteUri = params[0].getAsString();
                // The payload goes through the inherited getBytes helper, since FREObject's getAs
                // methods cover only numbers, booleans and strings.
                final byte[] content = getBytes(params[1]);
                final String contentType = params[2].getAsString();
                // Headers come in as a JSON object string, for example {"X-Priority":"1"}, and
                // JsonUtils.getMap turns them into the raw Map that the engine receives.
                final Map headers = JsonUtils.getMap(params[3].getAsString());

                result = FREObject.newObject(Ngn.getInstance().sendBinaryMessage(remoteUri, content, contentType, headers));
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Send text message
     */
    public class SendTextMessage implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
                final String remoteUri = params[0].getAsString();
                // The argument layout matches SendBinaryMessage position by position, but here the
                // content is read as a plain string instead of bytes.
                final String content = params[1].getAsString();
                final String contentType = params[2].getAsString();
                final Map headers = JsonUtils.getMap(params[3].getAsString());

                result = FREObject.newObject(Ngn.getInstance().sendTextMessage(remoteUri, content, contentType, headers));
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Enables or disables speaker for the audio session
     */
    public class SetAudioSpeakerEnabled implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
              final String sessionId = params[0].getAsString();
              // The session comes first and the flag second; the flag is forwarded to the engine
              // unchanged.
              final boolean audioSpeakerEnabled = params[1].getAsBool();

              result = FREObject.newObject(Ngn.getInstance().setAudioSpeakerEnabled(sessionId, audioSpeakerEnabled));
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Sets stack configuration, optionally committing it
     */
    public class SetConfiguration implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
                // Two arguments: the settings as a JSON object string, and a flag that the engine
                // uses to decide whether to commit them now.
                final String configurationString = params[0].getAsString();
                final boolean commitImmediately = params[1].getAsBool();

                final Map configuration = JsonUtils.getMap(configurationString);
                // Nothing the engine returns is wrapped; getting past this call without an
                // exception is what produces true, so ActionScript sees either true or null.
                Ngn.getInstance().setConfiguration(configuration, commitImmediately);

                result = FREObject.newObject(true);
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Defines media type to use for the invite session
     */
    public class SetMediaType implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
                final String sessionId = params[0].getAsString();
                // The media type is read as a string and forwarded without any parsing here, so
                // its accepted values are whatever the engine recognizes.
                final String mediaType = params[1].getAsString();

                result = FREObject.newObject(Ngn.getInstance().setMediaType(sessionId, mediaType));
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Defines whereas media should be muted.
     */
    public class SetMute implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
                // The session identifier is read first, then the mute flag; reversing them on the
                // ActionScript side makes getAsString or getAsBool throw.
                final String sessionId = params[0].getAsString();
                final boolean muted = params[1].getAsBool();

                result = FREObject.newObject(Ngn.getInstance().setMute(sessionId, muted));
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Sets speaker on or off.
     */
    public class SetSpeakerEnabled implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
                // A single Boolean switches the engine-wide speaker, the counterpart of
                // IsSpeakerEnabled.
                final boolean speakerEnabled = params[0].getAsBool();

                result = FREObject.newObject(Ngn.getInstance().setSpeakerEnabled(speakerEnabled));
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Start the current stack.
     */
    public class StartStack implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
              // Reads no arguments and starts the engine's stack with its existing configuration,
              // which SetConfiguration can change beforehand.
              result = FREObject.newObject(Ngn.getInstance().startStack());
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Starts video for the call session with the given options
     */
    public class StartVideo implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
                // Video options arrive as a JSON object string and are converted to a map before
                // the engine call, in the same way as SetConfiguration's settings.
                final String sessionId = params[0].getAsString();
                final String options = params[1].getAsString();

                final Map configuration = JsonUtils.getMap(options);
                result = FREObject.newObject(Ngn.getInstance().startVideo(sessionId, configuration));
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Stops playing keep awake sound
     */
    public class StopKeepAwakeSound implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
              // Reads no arguments and stops the sound started by PlayKeepAwakeSoundLooping.
              result = FREObject.newObject(Ngn.getInstance().stopKeepAwakeSound());
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Stop ring back tone
     */
    public class StopRingBackTone implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
              // Reads no arguments; it is the counterpart of PlayRingBackTone.
              result = FREObject.newObject(Ngn.getInstance().stopRingBackTone());
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Stop ringing tone
     */
    public class StopRingTone implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
              // Reads no arguments; it is the counterpart of PlayRingTone.
              result = FREObject.newObject(Ngn.getInstance().stopRingTone());
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Stop the current stack.
     */
    public class StopStack implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
              // Reads no arguments; it is the counterpart of StartStack.
              result = FREObject.newObject(Ngn.getInstance().stopStack());
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Stops video of the call session
     */
    public class StopVideo implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
              // Only the session identifier is needed, unlike StartVideo, which also takes an
              // options string.
              final String sessionId = params[0].getAsString();
              result = FREObject.newObject(Ngn.getInstance().stopVideo(sessionId));
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Subscribe presence status of peer identities
     */
    public class SubscribePresence implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
              // Reads no arguments, so the set of peers comes from the engine's own state, not
              // from the caller.
              result = FREObject.newObject(Ngn.getInstance().subscribePresence());
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Toggle camera
     */
    public class ToggleCamera implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
                // Takes a session identifier, so the camera switch applies to one call session.
                final String sessionId = params[0].getAsString();

                result = FREObject.newObject(Ngn.getInstance().toggleCamera(sessionId));
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Unpublish presence status of our identity
     */
    public class UnpublishPresence implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
              // Reads no arguments; it is the counterpart of PublishPresence.
              result = FREObject.newObject(Ngn.getInstance().unpublishPresence());
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Unregister identity from the server.
     */
    public class UnregisterIdentity implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
                // The sync flag is forwarded unchanged; RegisterIdentity, by contrast, takes no
                // caller arguments.
                final boolean sync = params[0].getAsBool();

                result = FREObject.newObject(Ngn.getInstance().unregisterIdentity(sync));
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Unsubscribe presence status of peer identities
     */
    public class UnsubscribePresence implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
              // Reads no arguments; it is the counterpart of SubscribePresence.
              result = FREObject.newObject(Ngn.getInstance().unsubscribePresence());
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }

    /**
     * Vibrate phone
     */
    public class Vibrate implements FREFunction {
        @Override
        public FREObject call(final FREContext context, final FREObject[] params) {
            FREObject result = null;
            try {
                // The duration in milliseconds is read as an int, so passing 500 calls
                // vibrate(500); a fractional value is converted by getAsInt before it arrives
                // here.
                final int milliSeconds = params[0].getAsInt();

                result = FREObject.newObject(Ngn.getInstance().vibrate(milliSeconds));
            } catch (final Throwable e) {
              dispatchFault(e);
            }
            return result;
        }
    }
}
