/* Stand-in for the kitngo4261 ad SDK's settings (an ad network, not rebuilt). */
package com.lfdksp.kitngo4261;

public class AdConfig {
	public enum AdType {
		smartwall
	}

	public static void setAppId(int id) {
	}

	public static void setApiKey(String key) {
	}
}
