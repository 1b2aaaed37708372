/* Stand-in for the mkMob ad SDK's request (an ad network, not rebuilt): it serves no ad. */
package com.mkmob.ads.sdk;

public class AdRequest {
	public void setTestMode(boolean testMode) {
	}
}
