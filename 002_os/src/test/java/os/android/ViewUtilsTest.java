/*
 * Tests ViewUtils in three areas. The native view is cached per activity and added to the content
 * only once. The cache does not keep the activity alive. Position constants and coordinates become
 * RelativeLayout rules and margins.
 */
package os.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import os.android.util.ViewUtils;

/** ViewUtils. */
@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest
{
	@Test
	public void nativeViewIsShownOnceAndHidden()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout content = new FrameLayout(activity);
		activity.setContentView(content);

		ViewGroup view = ViewUtils.getNativeView(activity);
		// Asking again for the same activity returns the same view instance.
		assertSame(view, ViewUtils.getNativeView(activity));
		ViewUtils.showNativeView(activity);
		// Showing twice still leaves one child, so a repeated show adds nothing.
		ViewUtils.showNativeView(activity);
		assertEquals(1, content.getChildCount());
		assertSame(view, content.getChildAt(0));
		ViewUtils.hideNativeView(activity);
		assertEquals(0, content.getChildCount());
	}

	@Test
	public void nativeViewDoesNotKeepItsActivity() throws InterruptedException
	{
		// The destroyed activity is held only through a weak reference, so after getNativeView
		// returns, anything still reaching it would come from ViewUtils.
		WeakReference<Activity> activity = new WeakReference<>(Robolectric.buildActivity(Activity.class).setup().destroy().get());
		ViewUtils.getNativeView(activity.get());
		// System.gc is only a request. The loop runs up to 20 rounds of gc plus a 20 ms sleep and
		// stops early once the reference is cleared.
		for (int i = 0; i < 20 && activity.get() != null; i++)
		{
			System.gc();
			Thread.sleep(20);
		}
		assertNull(activity.get());
	}

	@Test
	public void positionsBecomeLayoutRules()
	{
		int[] rules = ViewUtils.getRelativeLayoutParams(ViewUtils.BOTTOM_RIGHT).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// 42 matches no position constant, and the rules show top and horizontal centre.
		rules = ViewUtils.getRelativeLayoutParams(42).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
		// The coordinates (40, 120) become the left and top margins.
		RelativeLayout.LayoutParams params = ViewUtils.getAbsoluteLayoutParams(40, 120);
		assertEquals(40, params.leftMargin);
		assertEquals(120, params.topMargin);
	}
}
