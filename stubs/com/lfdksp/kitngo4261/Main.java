/* Stand-in for the kitngo4261 ad SDK (an ad network, not rebuilt): it serves no ad. */
package com.lfdksp.kitngo4261;

import android.app.Activity;

public class Main {
	public Main(Activity activity) {
	}

	public void start360BannerAd(Activity activity) {
	}

	public void startInterstitialAd(AdConfig.AdType type) {
	}

	public void startPushAd() {
	}

	public void startIconAd() {
	}
}
