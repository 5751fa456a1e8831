/*
 * Shows each ad result as a short toast built from the context given at construction, with the raw
 * error code appended on failure. AndroidLauncherTest reads that text, for example "Ad failed to
 * load: 3" from the ad stub.
 */
package com.quanotra.snowfalllivewallpaperhd;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that shows a toast for each ad event: loaded, or failed with its error code.
 */
public class ToastAdListener extends AdListener {

	private final Context context;

	public ToastAdListener(Context context) {
		this.context = context;
	}

	@Override
	public void onAdLoaded() {
		Toast.makeText(context, "Ad loaded", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Toast.makeText(context, "Ad failed to load: " + errorCode, Toast.LENGTH_SHORT).show();
	}
}
