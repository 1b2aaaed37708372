/* Stand-in for the mkMob ad SDK's interstitial listener (an ad network, not rebuilt). */
package com.mkmob.ads.sdk;

public interface MKInterstitialListener {
	void onInterstitialFailed(int errorCode);

	void onInterstitialLoaded();

	void onLeaveApplication();

	void onShowInterstitialScreen();

	void onDismissInterstitialScreen();
}
