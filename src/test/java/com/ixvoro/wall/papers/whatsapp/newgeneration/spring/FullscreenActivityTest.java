/*
 * Drives FullscreenActivity under Robolectric through its launcher start, the wallpaper and
 * pick-an-image flows, the ad list, the rate prompt and the store buttons. A fresh FakeServer per
 * test answers the activity's HTTP fetches in request order, and with none queued the fetches fail
 * as they do offline. Store links are checked through the next started activity, and dialogs,
 * toasts and wallpapers through their Robolectric shadows.
 */
package com.ixvoro.wall.papers.whatsapp.newgeneration.spring;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.startapp.android.publish.nativead.NativeAdDetails;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullscreenActivityTest {
	/**
	 * Prefix of the web store page links that the app-of-the-day answer is built from.
	 */
	private static final String DETAILS = "https://play.google.com/store/apps/details?id=";
	/**
	 * Made before and closed after each test, so the mocked DefaultHttpClient construction and its
	 * answer queue never carry over from one test to the next.
	 */
	private FakeServer server;

	@Before
	public void setUp() {
		server = new FakeServer();
	}

	@After
	public void tearDown() {
		server.close();
	}

	/**
	 * setup() takes the activity through create, start, resume and visible, so views, adapters and
	 * launch-time fetches are in place on return.
	 */
	private static FullscreenActivity start(Intent intent) {
		return Robolectric.buildActivity(FullscreenActivity.class, intent).setup().get();
	}

	private static FullscreenActivity launch() {
		return start(new Intent(Intent.ACTION_MAIN));
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so successive calls check successive
	 * starts; the link must be viewed by the store's package.
	 */
	private static void assertStoreOpened(String link, Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(link), intent.getData());
		assertEquals("com.android.vending", intent.getComponent().getPackageName());
	}

	@Test
	public void launcherStartShowsTheWallpapersWithoutTitle() {
		FullscreenActivity activity = launch();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// Three tiles are expected in the wallpaper grid.
		assertEquals(3, ((GridView) activity.findViewById(R.id.grid_view)).getAdapter().getCount());
		assertEquals(activity.getString(R.string.set_wallpaper),
				((Button) activity.findViewById(R.id.set_wallpaper)).getText().toString());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.installing).getVisibility());
	}

	@Test
	public void setWallpaperAsksFirstThenSetsTheFullImageOfTheTappedTile() {
		FullscreenActivity activity = launch();
		WallpaperManager manager = WallpaperManager.getInstance(activity);
		((GridView) activity.findViewById(R.id.grid_view)).performItemClick(null, 2, 0);
		View button = activity.findViewById(R.id.set_wallpaper);

		// The first tap is cancelled with the negative button, so after the looper runs no system
		// wallpaper may be set.
		button.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.confirm_message), shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));

		button.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		Bitmap wallpaper = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// Decoding only the bounds gives the size of the full image a3 without loading its pixels,
		// and the set wallpaper is matched on that width and height.
		BitmapFactory.Options a3 = new BitmapFactory.Options();
		a3.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(activity.getResources(), R.drawable.a3, a3);
		assertEquals(a3.outWidth, wallpaper.getWidth());
		assertEquals(a3.outHeight, wallpaper.getHeight());
		assertEquals(activity.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_background).getVisibility());
	}

	@Test
	public void anotherAppsIntentGetsTheTappedImageBackWithoutDialog() {
		FullscreenActivity activity = start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
		Button button = activity.findViewById(R.id.set_wallpaper);
		assertEquals(activity.getString(R.string.chose_image), button.getText().toString());
		((GridView) activity.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);

		button.performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Tapping tile 0 returns the resource URI of drawable a1 with RESULT_OK and finishes the
		// activity, with no toast and no dialog.
		assertEquals(Uri.parse("android.resource://" + activity.getPackageName() + "/drawable/a1"),
				shadowOf(activity).getResultIntent().getData());
		assertNull(ShadowToast.getLatestToast());
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void deliveredAdsAreListedAndTheRatePromptOpensThisAppsPage() {
		FullscreenActivity activity = launch();
		ListView list = activity.findViewById(R.id.promotion_app_list);
		assertEquals(View.VISIBLE, list.getVisibility());
		// The stub ad SDK posts its ads to the main looper, and setup() has already let them reach
		// the adapter.
		NativeAdAdapter ads = (NativeAdAdapter) list.getAdapter();
		assertEquals(2, ads.getCount());
		// The spy replaces the list element before the row is built, so the row's click reaches
		// the spy and verify can see sendClick.
		NativeAdDetails ad = spy(ads.adDetails.get(1));
		ads.adDetails.set(1, ad);
		View row = ads.getView(1, null, list);
		assertEquals(ad.getTitle(), ((TextView) row.findViewById(R.id.startapp_title)).getText().toString());
		// For the second stub ad, installs is 2 * 1000 + "+", so the row should read "2000+
		// installs.".
		assertEquals(ad.getInstalls() + " installs.",
				((TextView) row.findViewById(R.id.startapp_description)).getText().toString());
		row.performClick();
		verify(ad).sendClick(activity);

		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		// The rate prompt is not shown at once; one second of looper time brings up exactly one
		// dialog.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.rate_me, activity.getString(R.string.yes)),
				shadowOf(rate).getMessage().toString());
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertStoreOpened("market://details?id=" + activity.getPackageName(), activity);
	}

	@Test
	public void storeButtonsUseTheFetchedQueries() {
		// Answers go out in request order: the empty one to the first fetch at launch, then
		// "q=spring" to get_apps and "q=pub:dev" to get_wallpaper, as the assertions below show.
		server.answer(200, "").answer(200, "q=spring").answer(200, "q=pub:dev");
		FullscreenActivity activity = launch();
		activity.findViewById(R.id.get_apps).performClick();
		assertStoreOpened("market://search?q=spring", activity);
		activity.findViewById(R.id.get_wallpaper).performClick();
		assertStoreOpened("market://search?q=pub:dev", activity);
		activity.findViewById(R.id.rate_me).performClick();
		assertStoreOpened("market://details?id=" + activity.getPackageName(), activity);
	}

	@Test
	public void withoutServerAnswersNoAppOfTheDayAndTheDeveloperPageIsBuiltIn() {
		FullscreenActivity activity = launch();
		// With no answer queued the fetch throws IOException, so the app-of-the-day button is gone
		// and its URL stays null.
		assertEquals(View.GONE, activity.findViewById(R.id.app_of_the_day).getVisibility());
		assertNull(activity.appOfTheDayUrl);
		activity.findViewById(R.id.get_wallpaper).performClick();
		// With no fetched query, get_wallpaper falls back to the developer page named by ac_name.
		assertStoreOpened("https://play.google.com/store/apps/developer?id=" + activity.getString(R.string.ac_name), activity);
	}

	@Test
	public void appOfTheDayIsTheFirstListedAppNotInstalled() {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.installed";
		installed.applicationInfo = new ApplicationInfo();
		installed.applicationInfo.packageName = installed.packageName;
		// The installed package makes the first listed link be skipped.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		// Links are separated by ';' and only the first line counts, so "next" is dropped and
		// com.example.other&hl=en, the first link not installed, is the pick.
		server.answer(200, DETAILS + "com.example.installed;" + DETAILS + "com.example.other&hl=en\nnext")
				.answer(200, "q=a").answer(200, "q=b");
		FullscreenActivity activity = launch();

		View button = activity.findViewById(R.id.app_of_the_day);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		assertStoreOpened("market://details?id=com.example.other&hl=en", activity);
	}

	@Test
	public void fetchUrlKeepsTheFirstLineOfAnOkAnswerOnly() {
		// An inner task, so it needs an outer activity to be made from.
		FullscreenActivity.AppOfTheDayTask task = launch().new AppOfTheDayTask();
		server.answer(200, "first\nsecond").answer(404, "missing");
		// A 200 answer keeps only "first"; the following 404 gives null.
		assertEquals("first", task.fetchUrl("http://localhost/list"));
		assertNull(task.fetchUrl("http://localhost/list"));
	}

	@Test
	public void lifecycleRunsWithTheAdAndPlusOneStandIns() {
		ActivityController<FullscreenActivity> controller = Robolectric
				.buildActivity(FullscreenActivity.class, new Intent(Intent.ACTION_MAIN)).setup().pause().resume();
		controller.get().onBackPressed();
		assertTrue(controller.get().isFinishing());
		// After the back press finishes it and it is destroyed, the same one-second wait that
		// shows the rate prompt in the ad test leaves no dialog shown.
		controller.pause().stop().destroy();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}
}
