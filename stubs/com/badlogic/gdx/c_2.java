// Stand-in for libGDX's static entry points (log and internal files), under the build's names.
package com.badlogic.gdx;

import android.util.Log;

import com.garrilio.lib.HlgeActivity;

import java.io.IOException;
import java.io.InputStream;

public final class c_2 {
	/** The application log. */
	public static final Logger a = new Logger();
	/** Internal files: the assets, then the class path. */
	public static final Files e = new Files();

	public static final class Logger {
		public void b(String tag, String message) {
			Log.i(tag, message);
		}
	}

	public static final class Files {
		/** An internal file: read from the Android assets. */
		public FileHandle a(String path) {
			return new FileHandle(path);
		}
	}

	public static final class FileHandle {
		public final String path;

		FileHandle(String path) {
			this.path = path;
		}

		/** Whether the asset exists. */
		public boolean b() {
			try {
				a().close();
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		/** Opens the asset for reading; like libGDX, an internal file not among the assets is looked up on the class path. */
		public InputStream a() {
			try {
				return HlgeActivity.instance.getAssets().open(path);
			} catch (IOException e) {
				InputStream resource = c_2.class.getResourceAsStream("/" + path);
				if (resource == null) {
					throw new RuntimeException("File not found: " + path, e);
				}
				return resource;
			}
		}
	}
}
