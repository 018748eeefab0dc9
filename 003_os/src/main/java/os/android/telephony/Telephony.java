/*
 * Reads the line number and subscriber ID from the system telephony service, which is obtained
 * once at construction, and maps the subscriber ID's leading digits to an operator name.
 */
package os.android.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Telephony {
	private TelephonyManager telephonyManager;
	
	private String imsi;

	public Telephony(Context context) {
		telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	public String getPhoneNumber() {
		return telephonyManager.getLine1Number();
	}
	
	public String getSubscriber() {
        String operator = null;
        
        imsi = telephonyManager.getSubscriberId();
        // Returns null when no subscriber ID is available or when its prefix matches none of the
        // four listed.
        if (imsi == null)
            return operator;
        if (imsi.startsWith("46000") || imsi.startsWith("46002"))
            operator = "ChinaMobile";
        else if (imsi.startsWith("46001"))
            operator = "ChinaUnicom";
        else if (imsi.startsWith("46003"))
            operator = "ChinaTelecom";
        
        return operator;
    }
}
