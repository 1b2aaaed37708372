/* Stand-in for the mkMob ad SDK's banner (an ad network, not rebuilt): an empty view that serves no ad. */
package com.mkmob.ads.sdk;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setPropertyID(String propertyID) {
	}

	public void setAdSlotID(String adSlotID) {
	}

	public void loadAd(AdRequest request) {
	}
}
