package os.android.ane.contact;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Opens the contact picker; the pick comes back as a ContactContext.CONTACT_SELECTED event.
 */
public class pickContact implements FREFunction {

	public static final String KEY = "pickContact";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		PickContactHandler.context = context;
		context.getActivity().startActivity(new Intent(context.getActivity(), PickContactHandler.class));
		return null;
	}
}
