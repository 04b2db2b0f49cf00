// Stand-in for an easing equation of the Universal Tween Engine, under the build's name: b eases
// out past the target and settles back on it.
package aurelienribon.tweenengine.a;

public final class a {
	public static final e b = new e() {
		@Override
		public float compute(float t) {
			float u = t - 1;
			return 1 + u * u * (2.70158F * u + 1.70158F);
		}
	};
}
