// Stand-in for the StartApp ad SDK, which is not rebuilt here: one delivered native ad.
package com.startapp.android.publish.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

public class NativeAdDetails {
	private final String title;
	private final String installs;
	private final Bitmap imageBitmap;

	NativeAdDetails(String title, String installs, Bitmap imageBitmap) {
		this.title = title;
		this.installs = installs;
		this.imageBitmap = imageBitmap;
	}

	public Bitmap getImageBitmap() {
		return imageBitmap;
	}

	public String getTitle() {
		return title;
	}

	public String getInstalls() {
		return installs;
	}

	/** Logs the click; the stand-in opens nothing. */
	public void sendClick(Context context) {
		Log.i("StartAppNativeAd", "click on " + title);
	}
}
