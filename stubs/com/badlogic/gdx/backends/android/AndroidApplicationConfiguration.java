// Stand-in for libGDX's Android application configuration.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
	/** The one option the activity sets. */
	public boolean a;
}
