// Stand-in for the StartApp ad SDK, which is not rebuilt here: it answers like a test ad server,
// with as many placeholder ads as asked for, delivered on the main thread.
package com.startapp.android.publish.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {
	private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<NativeAdDetails>();

	public StartAppNativeAd(Context context) {
	}

	public void loadAd(NativeAdPreferences prefs, final AdEventListener listener) {
		nativeAds.clear();
		for (int i = 1; i <= prefs.adsNumber; i++) {
			Bitmap icon = null;
			if (prefs.autoBitmapDownload) {
				int size = prefs.imageSize.size;
				icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
				icon.eraseColor(i % 2 == 0 ? Color.rgb(255, 152, 0) : Color.rgb(0, 150, 136));
			}
			nativeAds.add(new NativeAdDetails("Test ad " + i, (i * 1000) + "+", icon));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onReceiveAd(StartAppNativeAd.this);
			}
		});
	}

	public ArrayList<NativeAdDetails> getNativeAds() {
		return nativeAds;
	}
}
