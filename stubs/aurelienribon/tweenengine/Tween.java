// Stand-in for the Universal Tween Engine's Tween, under the build's names: it interpolates a
// node's position (type 0), scale (type 1) or alpha (type 3) over time and calls the callback at
// the end. Its Manager advances the running tweens.
package aurelienribon.tweenengine;

import com.garrilio.lib.ui.Node;

import java.util.ArrayList;
import java.util.List;

public class Tween {
	private final Node target;
	private final int type;
	private final float duration;
	private float[] start;
	private float[] end = new float[2];
	private float elapsed;
	private boolean yoyo;
	private boolean finished;
	private aurelienribon.tweenengine.a.e equation;
	private i callback;

	private Tween(Node target, int type, float duration) {
		this.target = target;
		this.type = type;
		this.duration = duration;
	}

	/** A tween of the target's values of this type, lasting duration seconds. */
	public static Tween a(Object target, int type, float duration) {
		return new Tween((Node) target, type, duration);
	}

	/** The target values. */
	public Tween a(float first, float second) {
		end = new float[] { first, second };
		return this;
	}

	/** The same as a(float, float). */
	public Tween target(float first, float second) {
		return a(first, second);
	}

	/** The easing equation. */
	public Tween a(aurelienribon.tweenengine.a.e equation) {
		this.equation = equation;
		return this;
	}

	/** Goes to the target and back again. */
	public Tween f() {
		yoyo = true;
		return this;
	}

	/** Fades in to full alpha. */
	public Tween m() {
		end = new float[] { 1.0F, 1.0F };
		return this;
	}

	/** Called once the tween completes. */
	public Tween a(i callback) {
		this.callback = callback;
		return this;
	}

	/** Starts the tween in the manager. */
	public Tween a(Manager manager) {
		manager.add(this);
		return this;
	}

	private float[] read() {
		switch (type) {
		case 0:
			return new float[] { target.x, target.y };
		case 1:
			return new float[] { target.scaleX, target.scaleY };
		default:
			return new float[] { target.alpha, target.alpha };
		}
	}

	private void write(float first, float second) {
		switch (type) {
		case 0:
			target.setPosition(first, second);
			break;
		case 1:
			target.setScale(first, second);
			break;
		default:
			target.setAlpha(first);
			break;
		}
	}

	/** Advances by delta seconds; true once complete. */
	boolean update(float delta) {
		if (start == null) {
			start = read();
		}
		elapsed += delta;
		float total = yoyo ? duration * 2 : duration;
		float t = duration <= 0 ? 1 : Math.min(elapsed, total) / duration;
		if (t > 1) {
			t = 2 - t;
		}
		if (equation != null) {
			t = equation.compute(t);
		}
		write(start[0] + (end[0] - start[0]) * t, start[1] + (end[1] - start[1]) * t);
		if (elapsed >= total && !finished) {
			finished = true;
			if (callback != null) {
				callback.a();
			}
		}
		return finished;
	}

	/** Runs the started tweens. */
	public static class Manager {
		private final List<Tween> tweens = new ArrayList<Tween>();

		synchronized void add(Tween tween) {
			tweens.add(tween);
		}

		public void update(float delta) {
			List<Tween> running;
			synchronized (this) {
				running = new ArrayList<Tween>(tweens);
			}
			for (Tween tween : running) {
				if (tween.update(delta)) {
					synchronized (this) {
						tweens.remove(tween);
					}
				}
			}
		}

		public synchronized void killAll() {
			tweens.clear();
		}
	}
}
