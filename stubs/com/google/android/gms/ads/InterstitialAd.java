// Stand-in for the AdMob SDK (not served by the registries here): only the members the app calls.
// The interstitial never loads, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public boolean isLoaded() {
		// Always false here, so no ad is shown; the SDK returns true once loaded.
		return false;
	}

	public void show() {
	}
}
