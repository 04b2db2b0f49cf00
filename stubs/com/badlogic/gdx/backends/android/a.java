// Stand-in for libGDX's Android application configuration, under the build's name.
package com.badlogic.gdx.backends.android;

public class a {
	/** The one option the activity sets. */
	public boolean a;
}
