/*
 * Checks that Telephony maps a subscriber id to a carrier name by its leading digits and returns
 * the line number as set. Robolectric's shadow TelephonyManager supplies the values.
 */
package os.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.telephony.TelephonyManager;
import os.android.telephony.Telephony;

/** Telephony. */
@RunWith(RobolectricTestRunner.class)
public class TelephonyTest
{
	@Test
	public void subscriberIsNamedByItsPrefix()
	{
		Context context = RuntimeEnvironment.getApplication();
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Telephony telephony = new Telephony(context);
		// Each pair is an id and its expected name. The ids differ in their first five digits:
		// 46000 and 46002 both give ChinaMobile, while 31015 matches no carrier and gives null.
		String[][] cases = { { "460001234", "ChinaMobile" }, { "460021234", "ChinaMobile" },
				{ "460011234", "ChinaUnicom" }, { "460031234", "ChinaTelecom" }, { "310151234", null } };
		for (String[] c : cases)
		{
			shadowOf(manager).setSubscriberId(c[0]);
			// The id is passed as the assertion message, so a failure shows which case broke.
			assertEquals(c[0], c[1], telephony.getSubscriber());
		}
		// A null subscriber id gives null, not an error.
		shadowOf(manager).setSubscriberId(null);
		assertNull(telephony.getSubscriber());
		shadowOf(manager).setLine1Number("+8613800000000");
		assertEquals("+8613800000000", telephony.getPhoneNumber());
	}
}
