/*
 * Stand-in for AppLovin's interstitial (an ad network, not rebuilt; the SDK served today no longer has
 * show(Activity)): it serves no ad.
 */
package com.applovin.adview;

import android.app.Activity;

public class AppLovinInterstitialAd {
	public static void show(Activity activity) {
	}
}
