// Stand-in for the ad SDK, which no package registry serves: a banner view that never has an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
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
	 * Empty here; in the SDK, destroy releases the banner.
	 */
	public void destroy() {
	}
}
