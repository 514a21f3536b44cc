// Stand-in for the AdMob SDK (not served by the registries here): only the members the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {
	/**
	 * Never called here, since these stubs never load an ad.
	 */
	public void onAdLoaded() {
	}
}
