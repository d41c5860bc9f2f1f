// Stand-in for the ad SDK's AdListener: no registry here serves com.google.android.gms.ads, so
// this plain replacement only lets the app's code build and run.
package com.google.android.gms.ads;

/** Called back by InterstitialAd; the app overrides onAdClosed. */
public abstract class AdListener {

	public void onAdClosed() {
	}
}
