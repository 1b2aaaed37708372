/*
 * Stand-in for the mkMob ad SDK's interstitial (an ad network, not rebuilt): it serves no ad, so it
 * never becomes "ready" and its listener is never told of a loaded ad.
 */
package com.mkmob.ads.sdk;

import android.content.Context;

public class MKInterstitial {
	public MKInterstitial(Context context, String propertyID, String slotID) {
	}

	public void loadInterstitial(AdRequest request) {
	}

	public void setAdListener(MKInterstitialListener listener) {
	}

	public String getState() {
		return "idle";
	}

	public void show() {
	}
}
