// Stand-in for libGDX's sprite batch (the renderer), under the build's name. Nothing is drawn:
// each draw call is only counted, with the last texture and position, so a run can tell what was drawn.
package com.badlogic.gdx.graphics.g2d;

public class c {
	public int drawCount;
	public Object lastTexture;
	public float lastX;
	public float lastY;
	public int flushCount;

	public void draw(Object texture, float x, float y, float width, float height) {
		drawCount++;
		lastTexture = texture;
		lastX = x;
		lastY = y;
	}

	public void flush() {
		flushCount++;
	}
}
