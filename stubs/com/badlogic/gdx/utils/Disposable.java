// Stand-in for libGDX's Disposable.
package com.badlogic.gdx.utils;

public interface Disposable {
	/** Releases what the object holds. */
	void dispose();
}
