package os.android.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * A unique id of the device: its ANDROID_ID, else a random UUID kept in the app's preferences.
 */
public class Udid {
	private static final String PREFERENCES = "udid";

	public static String getUdid(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null && id.length() != 0)
			return id;
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		id = preferences.getString(PREFERENCES, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			preferences.edit().putString(PREFERENCES, id).commit();
		}
		return id;
	}
}
