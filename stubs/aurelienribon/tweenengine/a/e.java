// Stand-in for an easing equation of the Universal Tween Engine, under the build's name: b eases
// out quadratically.
package aurelienribon.tweenengine.a;

public abstract class e {
	public static final e b = new e() {
		@Override
		public float compute(float t) {
			return t * (2 - t);
		}
	};

	/** Maps the elapsed share 0..1 to the progress share. */
	public abstract float compute(float t);
}
