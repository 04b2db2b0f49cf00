// Stand-in for the Universal Tween Engine's tween callback, under the build's name.
package aurelienribon.tweenengine;

public interface i {
	/** Called when the tween completes. */
	void a();
}
