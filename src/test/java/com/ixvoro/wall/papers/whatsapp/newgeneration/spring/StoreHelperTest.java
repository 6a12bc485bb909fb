/*
 * Checks StoreHelper.openStoreLink when no store app can take the store link: a browser is the
 * only registered handler, and the plain second link is what gets started.
 */
package com.ixvoro.wall.papers.whatsapp.newgeneration.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreHelperTest {
	@Test
	public void withoutTheStoreAppThePlainSecondLinkIsViewed() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With checkActivities on, starting an intent that nothing resolves throws
		// ActivityNotFoundException instead of being recorded.
		shadowOf(activity.getApplication()).checkActivities(true);
		Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/app"));
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "org.example.browser";
		info.activityInfo.name = "Browser";
		// Only this VIEW of the second link resolves; nothing handles the store link.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browser, info);

		StoreHelper.openStoreLink(activity, "https://play.google.com/store/apps/details?id=x", "https://example.org/app");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(browser.getData(), started.getData());
		// No component is set, so the second link goes to whatever handles it, not to the store
		// package.
		assertNull(started.getComponent());
	}
}
