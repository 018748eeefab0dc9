/*
 * Reads the line number and subscriber id from the system TelephonyManager, and maps the
 * subscriber id's leading digits onto one of three provider names.
 */
package os.android.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Telephony
{
	private TelephonyManager telephonyManager;
	private String imsi;

	public Telephony(Context context)
	{
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
	}
	
	public String getPhoneNumber()
	{
		return telephonyManager.getLine1Number();
	}
	
	public String getSubscriber()
	{
		String provider = null;
		
		// Stored in the field on every call, replacing the previous value.
		imsi = telephonyManager.getSubscriberId();
		
		// No SIM or subscriber id unavailable
		if(imsi == null)
		{
			return provider;
		}
		
		if(imsi.startsWith("46000") || imsi.startsWith("46002"))
		{
			provider = "ChinaMobile";
		}
		else if(imsi.startsWith("46001"))
		{
			provider = "ChinaUnicom";
		}
		else if(imsi.startsWith("46003"))
		{
			provider = "ChinaTelecom";
		}
		
		// Null when the id starts with none of the four prefixes.
		return provider;
	}
}
