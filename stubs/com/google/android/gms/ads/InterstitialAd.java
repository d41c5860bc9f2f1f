// Stand-in for the ad SDK's InterstitialAd: no registry here serves com.google.android.gms.ads,
// so this plain replacement only lets the app's code build and run.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * There is no ad network: loadAd makes the ad count as loaded, and show() has nothing to show,
 * so the ad counts as shown and closed at once.
 */
public class InterstitialAd {

	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Closes at once; the SDK shows a full-screen ad and calls onAdClosed when it is dismissed.
	 */
	public void show() {
		loaded = false;
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
