// Stand-in for the AdMob SDK (not served by the registries here): only the members the app calls.
package com.google.android.gms.ads;

/**
 * Holds nothing here; the SDK's request carries targeting and extras.
 */
public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
