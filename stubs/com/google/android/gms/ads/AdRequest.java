// Stand-in for the ad SDK's AdRequest: no registry here serves com.google.android.gms.ads, so
// this plain replacement only lets the app's code build and run.
package com.google.android.gms.ads;

/** A request for an ad; it carries nothing, as there is no ad network. */
public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
