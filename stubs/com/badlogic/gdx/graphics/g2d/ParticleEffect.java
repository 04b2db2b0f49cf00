// Stand-in for libGDX's particle effect. It checks that the effect file exists and keeps its
// position; no particles are simulated or drawn.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

public class ParticleEffect {
	public FileHandle file;
	public boolean started;
	public float x;
	public float y;

	/** Loads the effect from its file; images are looked up in the directory. */
	public void load(FileHandle effectFile, FileHandle imagesDir) {
		if (!effectFile.exists()) {
			throw new RuntimeException("File not found: " + effectFile.path());
		}
		file = effectFile;
	}

	public void start() {
		started = true;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void dispose() {
		started = false;
		file = null;
	}
}
