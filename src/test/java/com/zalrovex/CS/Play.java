package com.zalrovex.CS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the game under Robolectric, applies the taps given as
 * -Dtaps="x,y;x,y" (854x480 screen coordinates), running the game -Dwait milliseconds after each,
 * and prints what a player would see after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() {
		long wait = Long.parseLong(System.getProperty("wait", "1500"));
		Player player = new Player();
		System.out.println("== started\n" + Player.describe());
		String taps = System.getProperty("taps", "");
		for (String tap : taps.split(";")) {
			if (tap.trim().isEmpty()) {
				continue;
			}
			String[] xy = tap.split(",");
			player.tap(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
			for (long waited = 0; waited < wait; waited += 100) {
				player.run(100);
				sleep();
			}
			System.out.println("== after tap " + tap.trim() + "\n" + Player.describe());
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
