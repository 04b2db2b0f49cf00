// Stand-in for libGDX's sprite batch (the renderer). Nothing is drawn: draw calls and flushes are
// only counted.
package com.badlogic.gdx.graphics.g2d;

public class SpriteBatch {
	public int drawCount;
	public int flushCount;

	public void draw(Object texture, float x, float y, float width, float height) {
		drawCount++;
	}

	public void flush() {
		flushCount++;
	}
}
