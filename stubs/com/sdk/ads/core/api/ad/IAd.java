// Stand-in for the ad SDK's ad interface: only the ad positions the game names.
package com.sdk.ads.core.api.ad;

public interface IAd {
	enum AD_POS {
		GAME_PASSLEVEL, MIDDLE_TOP, GAME_PAUSE
	}
}
