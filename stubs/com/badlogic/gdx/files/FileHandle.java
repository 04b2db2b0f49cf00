// Stand-in for libGDX's file handle of an internal file: the Android assets, then the class path.
package com.badlogic.gdx.files;

import com.garrilio.lib.HlgeActivity;

import java.io.IOException;
import java.io.InputStream;

public final class FileHandle {
	private final String path;

	public FileHandle(String path) {
		this.path = path;
	}

	public String path() {
		return path;
	}

	/** Whether the asset exists. */
	public boolean exists() {
		try {
			read().close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Opens the asset for reading; like libGDX, an internal file not among the assets is looked up on the class path. */
	public InputStream read() {
		try {
			return HlgeActivity.instance.getAssets().open(path);
		} catch (IOException e) {
			InputStream resource = FileHandle.class.getResourceAsStream("/" + path);
			if (resource == null) {
				throw new RuntimeException("File not found: " + path, e);
			}
			return resource;
		}
	}
}
