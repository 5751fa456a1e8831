// Stand-in for the ad SDK, which no package registry serves: the callbacks an ad load reports to.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
