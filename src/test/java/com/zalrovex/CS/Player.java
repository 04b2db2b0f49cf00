package com.zalrovex.CS;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garrilio.lib.Config;
import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.screen.ScreenManager;
import com.garrilio.lib.ui.Node;
import com.garrilio.lib.ui.TextLabel;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the game as a user would: starts CSActivity, lets the engine run its frames, taps the
 * screen at 854x480 coordinates and reads what the screens show.
 */
public final class Player {
	public final ActivityController<CSActivity> controller;
	public final CSActivity activity;

	public Player() {
		controller = Robolectric.buildActivity(CSActivity.class).setup();
		activity = controller.get();
		run(100);
	}

	/** Starts the game with a new player record, as on a first launch. */
	public static Player newGame() {
		Player player = new Player();
		com.zalrovex.CS.core.GameData.playerData = new com.zalrovex.CS.object.PlayerData();
		com.zalrovex.CS.core.GameData.ensurePistolEquipped();
		return player;
	}

	/** Runs the main thread (frames, timers, posted work) for the given milliseconds. */
	public void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs until the condition holds, giving the game's own threads real time too. */
	public void runUntil(BooleanSupplier condition) {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			run(50);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("the game did not get there");
		}
	}

	/** A touch event (MotionEvent.ACTION_DOWN, _MOVE, _UP) at x, y of the 854x480 screen. */
	public void touch(int action, float x, float y) {
		View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		View target = ((android.view.ViewGroup) view).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x * target.getWidth() / Config.CONF_SCREEN_WIDTH,
				y * target.getHeight() / Config.CONF_SCREEN_HEIGHT, 0));
	}

	/** A tap at x, y of the 854x480 screen. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(50);
	}

	/** Taps the middle of the named node of the screen on top. */
	public void tap(String name) {
		Node node = node(name);
		tap(node.getDrawX() + node.width * node.scaleX / 2, node.getDrawY() + node.height * node.scaleY / 2);
	}

	public Node top() {
		return ScreenManager.getTopScreen();
	}

	public Node node(String name) {
		Node node = top().findChild(name);
		if (node == null) {
			throw new AssertionError("no node " + name + " on screen " + top().name);
		}
		return node;
	}

	/** Waits for the intro to start, skips it and waits for the start button. */
	public void skipIntro() {
		run(50);
		tap("main_animation");
		runUntil(() -> top().id == 10 && node("main_start").isVisible());
	}

	/** Skips the intro and continues to the title, as on a day the daily reward was already seen. */
	public void toTitle() {
		skipIntro();
		com.zalrovex.CS.core.GameData.saveToday();
		tap("main_start");
		runUntil(() -> node("main_title").isVisible());
	}

	/** The screens, bottom first, each with its visible nodes and what they show. */
	public static String describe() {
		StringBuilder out = new StringBuilder();
		for (Node screen : ScreenManager.getScreens()) {
			out.append("screen ").append(screen.name).append(" (id ").append(screen.id).append(")\n");
			for (Node child : screen.children) {
				describe(child, "  ", out);
			}
		}
		return out.toString();
	}

	private static void describe(Node node, String indent, StringBuilder out) {
		if (!node.isVisible()) {
			return;
		}
		out.append(indent).append(node.name == null ? "-" : node.name).append(" at ").append((int) node.getDrawX()).append(',')
				.append((int) node.getDrawY());
		if (node.component instanceof TextLabel) {
			out.append(" text \"").append(((TextLabel) node.component).getText()).append('"');
		} else if (node.component instanceof Animation) {
			Animation animation = (Animation) node.component;
			out.append(' ').append(animation.animationData.name).append(" action ").append(animation.action).append(" frame ")
					.append(animation.getFrameIndex());
		}
		if (node.menuAction > 0) {
			out.append(" [menu ").append(node.menuAction).append(']');
		}
		out.append('\n');
		for (Node child : node.children) {
			describe(child, indent + "  ", out);
		}
	}
}
