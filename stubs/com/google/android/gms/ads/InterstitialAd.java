// Stand-in for the ad SDK, which no package registry serves: a full-screen ad that never loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	/** No ad is ever found here: the listener already set hears the "no fill" error code, 3. */
	public void loadAd(AdRequest request) {
		if (adListener != null)
			adListener.onAdFailedToLoad(3);
	}

	/**
	 * Always false here; in the SDK, true once an ad has loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
