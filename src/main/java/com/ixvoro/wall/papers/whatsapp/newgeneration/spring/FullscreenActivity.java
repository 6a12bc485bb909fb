/*
 * Shows a grid of bundled wallpapers and applies the selected one. If the activity was started by
 * an intent other than ACTION_MAIN, it returns a resource URI to the caller as its result;
 * otherwise it sets the device wallpaper. onCreate sets up the grid, posts a native ad load on the
 * main handler, and starts AppOfTheDayTask, which fills appOfTheDayUrl, moreAppsQuery and
 * developerQuery in the background; the button handlers read those fields and use built-in values
 * while they are still null. SetWallpaperTask reads selectedPosition and fromExternalIntent and
 * disables the controls through setInstalling while it runs. The rate dialog is built after ads
 * arrive and is dismissed in onStop.
 */
package com.ixvoro.wall.papers.whatsapp.newgeneration.spring;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.plus.PlusOneButton;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.nativead.NativeAdPreferences;
import com.startapp.android.publish.nativead.StartAppNativeAd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FullscreenActivity extends Activity {

	public static String logTag = "log.com.best.wall.papers.whatsappwallpaper.spring";
	/**
	 * Static, so it is shared with SetWallpaperTask and survives across instances, but onCreate
	 * recomputes it each time. It decides the button text, whether a confirmation is shown, and
	 * whether the choice is returned to the caller or applied as the wallpaper.
	 */
	static boolean fromExternalIntent = false;
	/**
	 * Passed through StoreHelper.decrypt by getMoreAppsQuery only while moreAppsQuery is still
	 * null.
	 */
	static String encryptedSearchQuery = "e4e519f7b14bf299869d6aef2e34f023f8e31b2f276f33";
	private PlusOneButton plusOneButton;

	private WallpaperAdapter wallpaperAdapter;
	private boolean isLoading= false;
	/**
	 * Created while the activity is constructed on the main thread, so every runnable posted to it
	 * runs there; onDestroy clears everything still queued on it.
	 */
	private Handler handler = new Handler();
	/**
	 * Grid position read by SetWallpaperTask. It starts at 1 to match gridview.setSelection(1), so
	 * with no tap the second wallpaper is used and the grid needs at least two items.
	 */
	int selectedPosition = 1;
	private StartAppAd startAppAd = new StartAppAd(this);
	private StartAppNativeAd nativeAd = new StartAppNativeAd(this);
	private String startAppNativeAdId = "YOUR_NATIVE_AD_ID";

	@Override
	protected void onStop() {
		super.onStop();
		// Dismisses but keeps the reference, so rateDialog stays non-null and the delayed runnable
		// will not build a second dialog later.
		if(rateDialog!=null)
			rateDialog.dismiss();
	}
	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
		// plusOneButton is assigned at the end of onCreate, which runs before onResume, so it is
		// non-null here; the 0 is the activity request code.
		plusOneButton.initialize("https://market.android.com/details?id=" + getPackageName(), 0);

	}

	@Override
	protected void onDestroy() {
		// A rate dialog still waiting to be shown must not show on a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The ad SDK sees the back press first, then the normal handling finishes the activity.
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; the framework rejects a feature request once content has
		// been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		if(intent!=null) { // check to see if I am a wallpaper Intent
			Log.d(logTag, "pppppp"+ intent);
		}
		// Any action other than ACTION_MAIN, including a null action, counts as external. A
		// launcher start gives false, while an intent from another app that wants an image gives
		// true.
		fromExternalIntent = intent!=null && !Intent.ACTION_MAIN.equals(intent.getAction());
		StartAppSDK.init(this,"YOUR_STARTAPP_APP_ID",true);
		StartAppAd.showSplash(this, savedInstanceState);
		setContentView(R.layout.activity_fullscreen);
		// Posted rather than run inline, so the native ad load starts only after onCreate has
		// finished.
		handler.post(new Runnable() {

			@Override
			public void run() {
				NativeAdPreferences prefs = new NativeAdPreferences()
						.setAdsNumber(2)                 // Load two native ads
						.setAutoBitmapDownload(true)     // retrieve the ImageBitmap for the icon and Image
						.setImageSize(NativeAdPreferences.NativeAdBitmapSize.SIZE72X72); // set the bitmap in the size of 72X72
				nativeAd.loadAd(prefs ,new AdEventListener()
				{
					@Override
					public void onReceiveAd(Ad ad) {

						// NativeAdAdapter keeps this list and reads it for its row count and row
						// contents.
						NativeAdAdapter adAdapter = new NativeAdAdapter(FullscreenActivity.this, nativeAd.getNativeAds());
						ListView nativelv = findViewById(R.id.promotion_app_list);
						nativelv.setAdapter(adAdapter);
						nativelv.setVisibility(View.VISIBLE) ;
						// The rate dialog appears one second later, without blocking the thread
						// that delivers the callback.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Because onStop only dismisses, this check lets the dialog be
								// built at most once per activity instance, even if ads arrive
								// again.
								if(rateDialog==null) {
									rateDialog = rateMe();
									if(rateDialog!=null)
										rateDialog.show();
								}
							}
						}, 1000);
					}

					@Override
					public void onFailedToReceiveAd(Ad ad) {
					}
				});
			}
		});

		GridView gridview = findViewById(R.id.grid_view);
		wallpaperAdapter = new WallpaperAdapter(this);
		gridview.setAdapter(wallpaperAdapter);
		gridview.setSelected(true);
		gridview.setSelector(R.drawable.selected_item);
		gridview.setDrawSelectorOnTop(true);
		Button set_wallpaper = findViewById(R.id.set_wallpaper);
		if(fromExternalIntent ) {
			set_wallpaper.setText(getString(R.string.chose_image));
		}else {
			set_wallpaper.setText(getString(R.string.set_wallpaper));
		}
		// Matches the initial selectedPosition of 1, so the highlighted item and the applied item
		// agree before any tap.
		gridview.setSelection(1);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Only records the position; applying it waits until setWallPaper runs.
				selectedPosition = position;
			}
		});
		// Each of the three decrypted prefixes gets the package name appended. AppOfTheDayTask
		// uses them in order: the first for the app-of-the-day list, the second for the more-apps
		// query and the third for the developer query.
		new AppOfTheDayTask().execute(
				new String[]{StoreHelper.decrypt("efac0cf7fb17fb9fcc8b36fa2d30e138f4bd5f736d73633946ce946c891f97809e837d09cb0b05c72455b4d1df10eb75d38a15c7a1068cc84dab5f")+getPackageName()
						,StoreHelper.decrypt("efac0cf7fb17fb9fcc8b36fa2d30e138f4bd5f736d73633946ce946c891f97809e9e7d1fe6091d990b52a2b1c21cb3")+getPackageName()
						,StoreHelper.decrypt("efac0cf7fb17fb9fcc8b36fa2d30e138f4bd5f736d73633946ce946c891f97809e9a7912f81a14c71e48a1a0db10fe15de8f51")+getPackageName()});
		// Find the view by its id
		plusOneButton = findViewById(R.id.plus_one_button);



	}
	public void setWallPaper(View view){
		// Setting the device wallpaper asks for confirmation first; returning a choice to an
		// external caller skips the dialog and starts the task at once.
		if(!FullscreenActivity.fromExternalIntent) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.info));
			builder.setMessage(getString(R.string.confirm_message))
			.setCancelable(false)
			.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					new SetWallpaperTask(FullscreenActivity.this).execute();
				}
			})
			.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}else {
			new SetWallpaperTask(this).execute();
		}

	}
	private AlertDialog rateDialog = null;
	/**
	 * Also stores the new dialog in rateDialog, so the delayed runnable and onStop see the same
	 * instance that is returned.
	 */
	public AlertDialog rateMe() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.message));
		builder.setMessage(getString(R.string.rate_me, getString(R.string.yes)))
		.setCancelable(false)
		.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				StoreHelper.openStoreLink(FullscreenActivity.this, "market://details?id=" + getPackageName(), "http://play.google.com/store/apps/details?id=" + getPackageName());
			}
		})
		.setNegativeButton(getString(R.string.not_now), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		rateDialog = builder.create();
		return rateDialog;
	}
	String appOfTheDayUrl = null;
	String moreAppsQuery = null;
	String developerQuery = null;
	public String getMoreAppsQuery(){
		// Uses the fetched query once AppOfTheDayTask has filled it; until then it uses the
		// decrypted built-in query.
		return moreAppsQuery!=null?moreAppsQuery:StoreHelper.decrypt(encryptedSearchQuery);
	}
	public String getDeveloperUrl(){
		// When developerQuery is null, the market URL built here is replaced by a web developer
		// page named by the ac_name string, so "null" never ends up in the link.
		String deveURL= "market://search?"+developerQuery;
        if(developerQuery==null) {
            deveURL = "https://play.google.com/store/apps/developer?id="+getResources().getString(R.string.ac_name);
        }
		return deveURL;

	}
	public void getMoreWallPapers(View view){
		// The same URL serves as both the store link and the fallback.
		StoreHelper.openStoreLink(this, getDeveloperUrl(),getDeveloperUrl());
	}
	public void getMoreApps(View view){
		StoreHelper.openStoreLink(this, "market://search?"+getMoreAppsQuery(),"https://play.google.com/store/search?"+getMoreAppsQuery());
	}
	public void rateMe(View view){
		StoreHelper.openStoreLink(this, "market://details?id="+getPackageName(),"https://play.google.com/store/apps/details?id="+getPackageName());
	}
	public void appOfTheDay(View view){
		String url = appOfTheDayUrl;
		if(appOfTheDayUrl==null) {
			url = getString(R.string.defaultappday);
		}
		// A fetched URL is opened as a market link, with the web URL as the fallback. The default
		// from resources is passed as both.
		if(appOfTheDayUrl==null) {
			StoreHelper.openStoreLink(this, url,url);
		}else {
			StoreHelper.openStoreLink(this, url.replace("https://play.google.com/store/apps/details?id=", "market://details?id="),url);
		}
	}
	/**
	 * Disables the grid, the main layout and the four action buttons, and shows the progress
	 * overlay while set is true; false reverses each step. It is called in pairs from the task's
	 * onPreExecute and onPostExecute on the main thread.
	 */
	public void setInstalling(boolean set) {
		View installing = findViewById(R.id.installing);
		View progress_background = findViewById(R.id.progress_background);
		View mainLayout = findViewById(R.id.mainLayout);
		View gridOne = findViewById(R.id.grid_view);
		View setWallpaper = findViewById(R.id.set_wallpaper);
		View getWallpaper = findViewById(R.id.get_wallpaper);
		View getApps = findViewById(R.id.get_apps);
		View appday = findViewById(R.id.app_of_the_day);
		gridOne.setEnabled(!set);
		mainLayout.setEnabled(!set);
		setWallpaper.setEnabled(!set);
		getWallpaper.setEnabled(!set);
		getApps.setEnabled(!set);
		appday.setEnabled(!set);
		if (set) {
			installing.setVisibility(View.VISIBLE);
			progress_background.setVisibility(View.VISIBLE);
		} else {
			installing.setVisibility(View.INVISIBLE);
			progress_background.setVisibility(View.INVISIBLE);
		}
	} 
	/**
	 * Runs the apply step off the main thread, with setInstalling(true) before it and
	 * setInstalling(false) after it. A non-null result from doInBackground means success.
	 */
	class SetWallpaperTask extends AsyncTask<Object, Object, Object> {
		SetWallpaperTask(Context context) {
			this.context = context;
		}

		Context context = null;

		@Override
		protected void onPreExecute() {
			Log.d(logTag, "onPreExecute........");
			setInstalling(true);
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			Log.d(logTag, "doInBackground........");


			// The adapter holds ids of the "aa" thumbnails. Dropping the first character of the
			// entry name gives the full image name, so aa7 becomes a7.
			Integer id = (Integer) wallpaperAdapter.getItem(selectedPosition);
			String resourceName = getResources().getResourceEntryName(id);
			if(fromExternalIntent) {
				// The caller receives an android.resource URI for the full-size drawable, and the
				// activity closes itself.
				Intent intent = new Intent(Intent.ACTION_SEND,
						Uri.parse("android.resource://" + getPackageName() + "/drawable/"+resourceName.substring(1)));
				setResult(RESULT_OK, intent);
				finish();
			}else {
				Log.d(logTag, "-->" + resourceName);
				int imageId =  getResources().getIdentifier(resourceName.substring(1), "drawable",
						getPackageName());
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;

				// Decoded at full size, because inJustDecodeBounds is false, then passed through
				// cropBitmap before WallpaperManager receives it.
				Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), imageId, options);
				bmp = cropBitmap(bmp);
				try {
					WallpaperManager manager = WallpaperManager
							.getInstance(context);
					manager.setBitmap(bmp);
					// Recycled only after setBitmap succeeds. Any exception returns null instead,
					// and onPostExecute turns that into the error toast.
					bmp.recycle();
					System.gc();
				} catch (Exception e) {
					Log.e(logTag, "pooo"+ e.toString());
					return null;
				}

			}
			return new Object();
		}

		@Override
		protected void onPostExecute(Object o) {
			Log.d(logTag, "onPostExecute........");
			setInstalling(false);
			// No toast in the external case, since that path has already called finish.
			if(!fromExternalIntent) {
				Toast toast = null;
				if (o != null) {
					toast = Toast.makeText(FullscreenActivity.this, R.string.wallpaper_set, Toast.LENGTH_LONG);
				} else {
					toast = Toast.makeText(FullscreenActivity.this, R.string.wallpaper_set_error, Toast.LENGTH_LONG);
				}
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			super.onPostExecute(o);
		}
	}

	/**
	 * The region passed to createBitmap starts at 0,0 and spans the full width and height, so the
	 * result has the same pixels and size as the input.
	 */
	public Bitmap cropBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// height for a 1.6666 ratio; computed but not used for the returned bitmap
		long ratioHeight = Math.round((float) width / 1.6666);
		Math.round((float) (ratioHeight <= width ? width : ratioHeight) / 1.6666);

		return Bitmap.createBitmap(bitmap, 0, 0, width, height);

	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
		System.gc();
	}

	/**
	 * Fetches the three remote strings in the background into the activity's fields, skipping any
	 * field already set. Its onPostExecute shows the app-of-the-day button only when a URL was
	 * resolved.
	 */
	class AppOfTheDayTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... strings) {
			return resolveAppOfTheDay((String[])strings);
		}

		@Override
		protected void onPostExecute(Object o) {
			// The cast relies on doInBackground returning either a String or null.
			showAppOfTheDay((String) o);
		}

		/**
		 * Returns only the first line of a 200 response body, and null for any other status or for
		 * a protocol or I/O error, so callers read null as no data. For a body with "x;y" on the
		 * first line and "z" on the second, the result is "x;y".
		 */
		String fetchUrl(String url) {

			HttpClient httpclient = new DefaultHttpClient();
			try {
				HttpResponse response = httpclient.execute(new HttpGet(url));

				StatusLine statusLine = response.getStatusLine();
				if(statusLine.getStatusCode() == HttpStatus.SC_OK){
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					response.getEntity().writeTo(out);
					out.close();
					return out.toString().split("\n")[0];
				} else{
					//Closes the connection.
					response.getEntity().getContent().close();
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected String resolveAppOfTheDay(String... urls) {
			if(appOfTheDayUrl==null) {
				// A failed fetch (null) gives no entries, so appOfTheDayUrl stays unresolved.
				String answer = fetchUrl(urls[0]);
				String[] entries = answer == null ? new String[0] : answer.split(";");
				// For entries A;B where A's app is installed and B's is not, the loop first sets
				// chosen to A and then replaces it with B. If both are installed it stays A, and
				// with no entries it stays null.
				String chosen = null;
				// pick the first entry whose app is not installed, else the first entry
				for (String entry : entries) {
					if (chosen == null) {
						chosen = entry;
					}
					if (entry != null && !isPackageInstalled(entry)) {
						chosen = entry;
						break;
					}
				}
				appOfTheDayUrl = chosen;

			}
			// The other two fields are also fetched only while null; a failed fetch leaves them
			// null, so the getters keep their fallbacks.
			if(moreAppsQuery== null) {
			moreAppsQuery = fetchUrl(urls[1]);
			}
			if(developerQuery == null) {
				developerQuery = fetchUrl(urls[2]);
			}
			return appOfTheDayUrl;
		}
		protected void showAppOfTheDay(String url) {
			// Checks the field rather than the argument; both hold the same value, because
			// doInBackground returns appOfTheDayUrl.
			if(appOfTheDayUrl!=null) {
				View appOfTheDayButton = findViewById(R.id.app_of_the_day);
				appOfTheDayButton.setVisibility(View.VISIBLE);
			}
			super.onPostExecute(url);
		}
		/**
		 * Takes the package name as the text after the first "id=", cut at the next "&", so a
		 * value ending in id=p.q&hl=en gives p.q, and compares it with each installed application.
		 * A value with no "id=" leaves the name empty and matches nothing, and any error during
		 * the lookup returns false.
		 */
		public boolean isPackageInstalled(String appUrl) {

			try {
				PackageManager pm = getPackageManager();
				List<ApplicationInfo> applications = pm.getInstalledApplications(PackageManager.GET_META_DATA);
				String packageName = "";
				try {
					packageName = (""+appUrl).split("id=")[1];
					packageName = packageName.split("&")[0];
				}catch (Exception e) { }

				for (ApplicationInfo pi : applications) {
					if (packageName.equals(pi.packageName)) {
						return true;
					}
				}

			} catch (Exception e) {
			}
			return false;
		}
	}
}
