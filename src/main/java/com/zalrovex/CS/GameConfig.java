/*
 * Static settings for the game: data file, speed, screen size, sound limit and platform flags.
 */
package com.zalrovex.CS;

public class GameConfig {
	public static String CONF_DEFAULT_LANG = "en";
	public static final String CONF_DATA_FILE = "CrossFire";
	public static final float CONF_SPEED = 0.8F;
	public static final String CONF_LOADING_FORM = "loading";
	public static boolean debugMode;
	public static boolean buyBulletEnabled;
	public static boolean billingEnabled;
	public static boolean googleBilling;

	public static final int CONF_SCREEN_WIDTH = 854;
	public static final int CONF_SCREEN_HEIGHT = 480;

	public static final int CONF_MAX_SND_COUNT = 1;

	public static String platform = "google";

	public static int maxLevel;

	static {
		// This runs once at class load with platform set to google, so only the last branch
		// applies: billing off, bullet buying on. The other flags keep their defaults of false and
		// 0.
		if ("google".equals("mobileBase")) {
			billingEnabled = true;
			debugMode = false;
			googleBilling = true;
			maxLevel = 3;
			buyBulletEnabled = true;
		} else if (platform.equals("MM&CT")) {
			billingEnabled = true;
			debugMode = true;
			googleBilling = false;
			maxLevel = 1;
			buyBulletEnabled = false;
		} else if (platform.equals("google")) {
			billingEnabled = false;
			buyBulletEnabled = true;
		}
	}
}
