/*
 * Manages one overlay container per activity and builds RelativeLayout parameters for placing
 * views. getNativeView caches a FrameLayout per activity, and showNativeView and hideNativeView
 * attach or detach it as a full-size child of the first view under the content frame. The layout
 * helpers place a view either by pixel margins or by one of nine grid positions, numbered 1 to 9.
 */
package os.android.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewUtils
{
	/**
	 * Positions for getRelativeLayoutParams; any other value falls back to top centre.
	 */
	public static final int TOP_LEFT = 1;
	public static final int TOP_CENTER = 2;
	public static final int TOP_RIGHT = 3;
	public static final int MIDDLE_LEFT = 4;
	public static final int MIDDLE_CENTER = 5;
	public static final int MIDDLE_RIGHT = 6;
	public static final int BOTTOM_LEFT = 7;
	public static final int BOTTOM_CENTER = 8;
	public static final int BOTTOM_RIGHT = 9;
	
	/**
	 * Activities are held as weak keys, and views as weak values since a view holds its activity,
	 * so an entry here does not by itself keep an activity reachable.
	 */
	private static final Map<Activity, WeakReference<ViewGroup>> nativeViews = new WeakHashMap<Activity, WeakReference<ViewGroup>>();
	
	/**
	 * Creates an empty FrameLayout on the first request for an activity, then returns that same
	 * instance while it is shown or held elsewhere.
	 */
	public static ViewGroup getNativeView(Activity activity)
    {
    	// The weak value may already be cleared even when the key is present, so a null here also
    	// leads to a new container.
    	ViewGroup v = nativeViews.containsKey(activity) ? nativeViews.get(activity).get() : null;
	    
    	if(v == null)
	    {
    		v = new FrameLayout(activity);
    		nativeViews.put(activity, new WeakReference<ViewGroup>(v));
	    }
	    
    	return v;
    }
	
	/**
	 * The map keeps only a weak reference, so the caller must keep the view reachable, or the next
	 * getNativeView may create a fresh one.
	 */
	public static void setNativeView(Activity activity, ViewGroup view)
    {
		nativeViews.put(activity, new WeakReference<ViewGroup>(view));
    }
	
	public static void showNativeView(Activity activity)
    {
		// Expects the content frame's first child to be a ViewGroup; otherwise the cast or a null
		// child fails.
		ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
		viewGroup = (ViewGroup) viewGroup.getChildAt(0);
		
		View v = getNativeView(activity);
		
		// Guards against adding the same view twice, which addView rejects for a view that already
		// has a parent.
		if(viewGroup.indexOfChild(v) < 0)
			viewGroup.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
	
	public static void hideNativeView(Activity activity)
    {
    	ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
		viewGroup = (ViewGroup) viewGroup.getChildAt(0);
		// If no container is cached, getNativeView creates one here, and removeView finds nothing
		// to remove.
		viewGroup.removeView(getNativeView(activity));
    }
	
	public static RelativeLayout.LayoutParams getAbsoluteLayoutParams(int absoluteX, int absoluteY)
	{
		return getAbsoluteLayoutParams(absoluteX, absoluteY, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}
	
	public static RelativeLayout.LayoutParams getAbsoluteLayoutParams(int absoluteX, int absoluteY, int width, int height)
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		// Margins are pixel offsets from the parent's top-left; for example, 10 and 20 place the
		// view 10 px right and 20 px down.
		params.leftMargin = absoluteX;
		params.topMargin = absoluteY;
		
		return params;
	}
	
	public static RelativeLayout.LayoutParams getRelativeLayoutParams(int position)
	{
		return getRelativeLayoutParams(position, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}
	
	public static RelativeLayout.LayoutParams getRelativeLayoutParams(int position, int width, int height)
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		
		int verb1 = RelativeLayout.ALIGN_PARENT_TOP;
		int verb2 = RelativeLayout.ALIGN_PARENT_LEFT;
		
		// Each case picks one horizontal and one vertical rule; MIDDLE_CENTER (5) yields
		// CENTER_HORIZONTAL plus CENTER_VERTICAL, and 0 falls to ALIGN_PARENT_TOP plus
		// CENTER_HORIZONTAL.
		switch(position)
		{
			case TOP_LEFT:
				verb1 = RelativeLayout.ALIGN_PARENT_TOP;
				verb2 = RelativeLayout.ALIGN_PARENT_LEFT;
				break;
			case TOP_CENTER:
				verb1 = RelativeLayout.ALIGN_PARENT_TOP;
				verb2 = RelativeLayout.CENTER_HORIZONTAL;
				break;
			case TOP_RIGHT:
				verb1 = RelativeLayout.ALIGN_PARENT_TOP;
				verb2 = RelativeLayout.ALIGN_PARENT_RIGHT;
				break;
			case MIDDLE_LEFT:
				verb1 = RelativeLayout.ALIGN_PARENT_LEFT;
				verb2 = RelativeLayout.CENTER_VERTICAL;
				break;
			case MIDDLE_CENTER:
				verb1 = RelativeLayout.CENTER_HORIZONTAL;
				verb2 = RelativeLayout.CENTER_VERTICAL;
				break;
			case MIDDLE_RIGHT:
				verb1 = RelativeLayout.ALIGN_PARENT_RIGHT;
				verb2 = RelativeLayout.CENTER_VERTICAL;
				break;
			case BOTTOM_LEFT:
				verb1 = RelativeLayout.ALIGN_PARENT_LEFT;
				verb2 = RelativeLayout.ALIGN_PARENT_BOTTOM;
				break;
			case BOTTOM_CENTER:
				verb1 = RelativeLayout.CENTER_HORIZONTAL;
				verb2 = RelativeLayout.ALIGN_PARENT_BOTTOM;
				break;
			case BOTTOM_RIGHT:
				verb1 = RelativeLayout.ALIGN_PARENT_RIGHT;
				verb2 = RelativeLayout.ALIGN_PARENT_BOTTOM;
				break;
			default:
				verb1 = RelativeLayout.ALIGN_PARENT_TOP;
				verb2 = RelativeLayout.CENTER_HORIZONTAL;
		}
		
		params.addRule(verb1);
		params.addRule(verb2);
		
		return params;
	}
}
