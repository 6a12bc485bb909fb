// Stand-in for the StartApp ad SDK, which is not rebuilt here: told when an ad load ends.
package com.startapp.android.publish;

public interface AdEventListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad);
}
