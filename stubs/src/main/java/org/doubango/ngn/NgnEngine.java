/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.doubango.ngn.events.NgnRegistrationEventArgs;
import org.doubango.ngn.events.NgnRegistrationEventArgs.NgnRegistrationEventTypes;
import org.doubango.ngn.services.INgnConfigurationService;
import org.doubango.ngn.services.INgnContactService;
import org.doubango.ngn.services.INgnHistoryService;
import org.doubango.ngn.services.INgnHttpClientService;
import org.doubango.ngn.services.INgnNetworkService;
import org.doubango.ngn.services.INgnSipService;
import org.doubango.ngn.services.INgnSoundService;
import org.doubango.ngn.services.INgnStorageService;
import org.doubango.ngn.sip.NgnSipSession.ConnectionState;
import org.doubango.ngn.sip.NgnSipStack;
import org.doubango.ngn.utils.NgnConfigurationEntry;

/**
 * The engine: its services, and the stack it starts. Starting asks Android to start the native
 * service class; stopping stops it again.
 */
public class NgnEngine {
	private static final NgnEngine instance = new NgnEngine();

	private final ConfigurationService configurationService = new ConfigurationService();
	private final SipService sipService = new SipService();
	private final SoundService soundService = new SoundService();
	/**
	 * These five services are empty objects in this stub, whereas Doubango's engine gives working
	 * storage, network, HTTP client, contact and history services.
	 */
	private final INgnStorageService storageService = new INgnStorageService() {
	};
	private final INgnNetworkService networkService = new INgnNetworkService() {
	};
	private final INgnHttpClientService httpClientService = new INgnHttpClientService() {
	};
	private final INgnContactService contactService = new INgnContactService() {
	};
	private final INgnHistoryService historyService = new INgnHistoryService() {
	};
	private Class<? extends NgnNativeService> nativeServiceClass = NgnNativeService.class;
	private boolean started;

	public static NgnEngine getInstance() {
		return instance;
	}

	public Class<? extends NgnNativeService> getNativeServiceClass() {
		return nativeServiceClass;
	}

	public void setNativeServiceClass(Class<? extends NgnNativeService> nativeServiceClass) {
		this.nativeServiceClass = nativeServiceClass;
	}

	/** Needs the application context (NgnApplication.setContext). */
	public synchronized boolean start() {
		Context context = NgnApplication.getContext();
		if (started)
			return true;
		if (context == null)
			return false;
		sipService.sipStack = new NgnSipStack();
		context.startService(new Intent(context, nativeServiceClass));
		started = true;
		return true;
	}

	public synchronized boolean stop() {
		if (!started)
			return true;
		sipService.sipStack.stop();
		sipService.sipStack = null;
		Context context = NgnApplication.getContext();
		if (context != null)
			context.stopService(new Intent(context, nativeServiceClass));
		started = false;
		return true;
	}

	public boolean isStarted() {
		return started;
	}

	public INgnConfigurationService getConfigurationService() {
		return configurationService;
	}

	public INgnSipService getSipService() {
		return sipService;
	}

	public INgnSoundService getSoundService() {
		return soundService;
	}

	public INgnStorageService getStorageService() {
		return storageService;
	}

	public INgnNetworkService getNetworkService() {
		return networkService;
	}

	public INgnHttpClientService getHttpClientService() {
		return httpClientService;
	}

	public INgnContactService getContactService() {
		return contactService;
	}

	public INgnHistoryService getHistoryService() {
		return historyService;
	}

	/** The entries, held in memory. */
	public static class ConfigurationService implements INgnConfigurationService {
		private final Map<String, Object> entries = new HashMap<String, Object>();

		@Override
		public synchronized Map<String, ?> getAll() {
			return new HashMap<String, Object>(entries);
		}

		@Override
		public synchronized boolean putAll(Map<String, ?> values, boolean commit) {
			// The commit flag is ignored and nothing is persisted, unlike Doubango, whose
			// configuration service writes committed entries to the stored preferences.
			entries.putAll(values);
			return true;
		}

		@Override
		public synchronized String getString(String entry, String defaultValue) {
			Object value = entries.get(entry);
			return value == null ? defaultValue : value.toString();
		}
	}

	/** Registration of the configured identity; there is no server, so a valid one is accepted. */
	public static class SipService implements INgnSipService {
		private NgnSipStack sipStack;
		private ConnectionState registrationState = ConnectionState.NONE;
		private long registrationId;

		@Override
		public boolean register(Context context) {
			NgnEngine engine = NgnEngine.getInstance();
			if (sipStack == null || !sipStack.isStarted())
				return false;
			for (String entry : new String[] { NgnConfigurationEntry.IDENTITY_IMPI, NgnConfigurationEntry.IDENTITY_IMPU,
					NgnConfigurationEntry.NETWORK_REALM }) {
				String value = engine.getConfigurationService().getString(entry, null);
				if (value == null || value.length() == 0)
					return false;
			}
			registrationId++;
			// Both events are broadcast before register returns, whereas Doubango's stack reports
			// them later, as the registrar answers.
			change(ConnectionState.CONNECTING, NgnRegistrationEventTypes.REGISTRATION_INPROGRESS);
			change(ConnectionState.CONNECTED, NgnRegistrationEventTypes.REGISTRATION_OK);
			return true;
		}

		@Override
		public boolean unRegister() {
			if (!isRegistered())
				return false;
			change(ConnectionState.TERMINATING, NgnRegistrationEventTypes.UNREGISTRATION_INPROGRESS);
			change(ConnectionState.TERMINATED, NgnRegistrationEventTypes.UNREGISTRATION_OK);
			return true;
		}

		@Override
		public boolean isRegistered() {
			return registrationState == ConnectionState.CONNECTED;
		}

		@Override
		public ConnectionState getRegistrationState() {
			return registrationState;
		}

		@Override
		public NgnSipStack getSipStack() {
			return sipStack;
		}

		private void change(ConnectionState state, NgnRegistrationEventTypes event) {
			registrationState = state;
			new NgnRegistrationEventArgs(registrationId, event).broadcast();
		}
	}

	/** The tones asked for; the host reads what plays. */
	public static class SoundService implements INgnSoundService {
		private final List<Integer> dtmf = new ArrayList<Integer>();
		private boolean ringTone;
		private boolean ringBackTone;

		/** Tones 0-9, 10 for "*" and 11 for "#". */
		@Override
		public void startDTMF(int number) {
			if (number < 0 || number > 11)
				throw new IllegalArgumentException("no DTMF tone " + number);
			// The tone is only recorded for the host to read, while Doubango plays it through the
			// audio system.
			dtmf.add(number);
		}

		@Override
		public void startRingTone() {
			ringTone = true;
		}

		@Override
		public void stopRingTone() {
			ringTone = false;
		}

		@Override
		public void startRingBackTone() {
			ringBackTone = true;
		}

		@Override
		public void stopRingBackTone() {
			ringBackTone = false;
		}

		public List<Integer> getDtmf() {
			return dtmf;
		}

		public boolean isRingTonePlaying() {
			return ringTone;
		}

		public boolean isRingBackTonePlaying() {
			return ringBackTone;
		}
	}
}
