// Stand-in for libGDX's particle effect, under the build's name. It checks that the effect file
// exists and keeps its position; no particles are simulated or drawn.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.c_2;

public class a {
	public c_2.FileHandle file;
	public boolean started;
	public float x;
	public float y;

	/** Loads the effect from its file; images are looked up in the directory. */
	public void a(c_2.FileHandle effectFile, c_2.FileHandle imagesDir) {
		if (!effectFile.b()) {
			throw new RuntimeException("File not found: " + effectFile.path);
		}
		file = effectFile;
	}

	/** Starts the effect. */
	public void a() {
		started = true;
	}

	/** Moves the effect. */
	public void a(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Disposes of the effect. */
	public void b() {
		started = false;
		file = null;
	}
}
