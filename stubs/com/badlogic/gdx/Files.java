// Stand-in for libGDX's file access: internal files only.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public final class Files {
	/** An internal file: read from the Android assets. */
	public FileHandle internal(String path) {
		return new FileHandle(path);
	}
}
