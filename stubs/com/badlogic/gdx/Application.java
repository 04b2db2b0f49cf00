// Stand-in for libGDX's application: only its log.
package com.badlogic.gdx;

import android.util.Log;

public final class Application {
	public void log(String tag, String message) {
		Log.i(tag, message);
	}
}
