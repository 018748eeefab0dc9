/*
 * Keeps one overlay FrameLayout per activity, weakly held, and attaches it to or detaches it from
 * the first child of the activity's content area. It also builds RelativeLayout parameters that
 * place a view either at margin offsets or at one of nine alignments, numbered 1 to 9 row by row
 * from the top left.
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

public class ViewUtils {
	/**
	 * The nine positions run row by row: 1 to 3 top, 4 to 6 middle, 7 to 9 bottom, each left,
	 * center, right.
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
	 * Weak keys let an entry go once its activity is no longer referenced elsewhere; values are
	 * weak too, since a view holds its activity.
	 */
	private static final Map<Activity, WeakReference<ViewGroup>> nativeViews = new WeakHashMap<Activity, WeakReference<ViewGroup>>();
		
	/**
	 * Creates a FrameLayout on first use, so later calls for the same activity return that same
	 * view while it is shown or held elsewhere.
	 */
	public static ViewGroup getNativeView(Activity activity) {
		// The reference may already be cleared, so a present key can still yield null and lead to
		// a fresh view.
		ViewGroup v = nativeViews.containsKey(activity) ? nativeViews.get(activity).get() : null; 
		if (v == null) {
			v = new FrameLayout(activity);
			nativeViews.put(activity, new WeakReference<ViewGroup>(v));
		}
		return v;
	}
	
	/**
	 * Replaces whatever view was stored for the activity, so later show and hide calls act on this
	 * one.
	 */
	public static void setNativeView(Activity activity, ViewGroup view) {
		nativeViews.put(activity, new WeakReference<ViewGroup>(view));
	}
	
	public static void showNativeView(Activity activity) {
		// The activity's layout root must be a ViewGroup, since the overlay is added into it
		// rather than into the content frame itself.
		ViewGroup viewGroup = (ViewGroup)activity.findViewById(android.R.id.content);
		viewGroup = (ViewGroup)viewGroup.getChildAt(0);
		View v = getNativeView(activity);
		// Skipping an already attached view avoids adding the same child twice, which addView
		// rejects with an exception.
		if (viewGroup.indexOfChild(v) < 0) {
			viewGroup.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}
	
	public static void hideNativeView(Activity activity) {
		ViewGroup viewGroup = (ViewGroup)activity.findViewById(android.R.id.content);
		viewGroup = (ViewGroup)viewGroup.getChildAt(0);
		// If no view was stored or it was collected, getNativeView makes a new detached one, so
		// this removal does nothing and leaves that new view cached.
		viewGroup.removeView(getNativeView(activity));
	}
	
	public static RelativeLayout.LayoutParams getAbsoluteLayoutParams(int x, int y) {
		return getAbsoluteLayoutParams(x, y, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	public static RelativeLayout.LayoutParams getAbsoluteLayoutParams(int x, int y, int width, int height) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		// The margins set the offset from the parent's top-left corner because no alignment rule
		// is added; for example, (20, 40) puts the view 20 across and 40 down.
		params.leftMargin = x;
		params.topMargin = y;
		return params;
	}
	
	public static RelativeLayout.LayoutParams getRelativeLayoutParams(int position) {
		return getRelativeLayoutParams(position, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	public static RelativeLayout.LayoutParams getRelativeLayoutParams(int position, int width, int height) {
		int firstVerb = -1;
		int secondVerb = -1;
		
		switch (position) {
		case TOP_LEFT:
			firstVerb = RelativeLayout.ALIGN_PARENT_TOP;
			secondVerb = RelativeLayout.ALIGN_PARENT_LEFT;		
			break;	
		case TOP_CENTER:
			firstVerb = RelativeLayout.ALIGN_PARENT_TOP;
			secondVerb = RelativeLayout.CENTER_HORIZONTAL;
			break;
		case TOP_RIGHT:			
			firstVerb = RelativeLayout.ALIGN_PARENT_TOP;
			secondVerb = RelativeLayout.ALIGN_PARENT_RIGHT;
			break;
		case MIDDLE_LEFT:
			firstVerb = RelativeLayout.CENTER_VERTICAL;
			secondVerb = RelativeLayout.ALIGN_PARENT_LEFT;
			break;
		case MIDDLE_RIGHT:			
			firstVerb = RelativeLayout.CENTER_VERTICAL;
			secondVerb = RelativeLayout.ALIGN_PARENT_RIGHT;
			break;
		case MIDDLE_CENTER:
			firstVerb = RelativeLayout.CENTER_VERTICAL;
			secondVerb = RelativeLayout.CENTER_HORIZONTAL;
			break;
		case BOTTOM_LEFT:
			firstVerb = RelativeLayout.ALIGN_PARENT_BOTTOM;
			secondVerb = RelativeLayout.ALIGN_PARENT_LEFT;
			break;
		case BOTTOM_CENTER:			
			firstVerb = RelativeLayout.ALIGN_PARENT_BOTTOM;
			secondVerb = RelativeLayout.CENTER_HORIZONTAL;
			break;
		case BOTTOM_RIGHT:
			firstVerb = RelativeLayout.ALIGN_PARENT_BOTTOM;
			secondVerb = RelativeLayout.ALIGN_PARENT_RIGHT;
			break;
		// Any value outside 1 to 9, such as 0, falls back to top center.
		default:
			firstVerb = RelativeLayout.ALIGN_PARENT_TOP;
			secondVerb = RelativeLayout.CENTER_HORIZONTAL;
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		// The two rules combine one vertical and one horizontal placement; for example,
		// BOTTOM_RIGHT adds ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT.
		params.addRule(firstVerb);
		params.addRule(secondVerb);
		return params;
	}
}
