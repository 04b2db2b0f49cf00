// Stand-in for libGDX's Disposable, under the build's name.
package com.badlogic.gdx.utils;

public interface c {
	/** Releases what the object holds. */
	void b();
}
