// Stand-in for the ad and billing SDK's facade. Ads show nothing; billing never takes a payment:
// every request is answered unpaid, by reporting a failure to the activity.
package com.sdk.ads.core.api;

import com.garrilio.lib.HlgeActivity;

public final class Facade {
	private static final Facade INSTANCE = new Facade();

	public static Facade Instance() {
		return INSTANCE;
	}

	public void doBilling(int productId) {
		HlgeActivity.instance.onFailure(productId);
	}

	public boolean isMusicOn() {
		return true;
	}

	public void showFreeCoin() {
	}
}
