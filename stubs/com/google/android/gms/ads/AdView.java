// Stand-in for the ad SDK's AdView: no registry here serves com.google.android.gms.ads, so this
// plain replacement only lets the app's code build and run.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner's place in a layout; with no ad network it stays empty. */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty here; the SDK's AdView fetches and shows a banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
