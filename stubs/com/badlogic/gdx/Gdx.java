// Stand-in for libGDX's static entry points: the application log and the internal files.
package com.badlogic.gdx;

public final class Gdx {
	/** The application log. */
	public static final Application app = new Application();
	/** Internal files: the assets, then the class path. */
	public static final Files files = new Files();
}
