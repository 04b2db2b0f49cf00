package com.zalrovex.CS.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.screen.ScreenManager;
import com.zalrovex.CS.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {

	private static int frame(Player player, String name) {
		return ((Animation) player.node(name).component).getFrameIndex();
	}

	@Test
	public void storyRevealsOneFramePerTickLineAfterLine() {
		Player player = Player.newGame();
		player.toTitle();
		ScreenManager.switchScreen("StoryView", "story", false);
		assertEquals(16, player.top().id);
		assertFalse(player.node("text1").isVisible());
		player.run(200);
		assertTrue(player.node("text1").isVisible());
		assertEquals(0, frame(player, "text1"));
		player.run(200 * 9);
		assertEquals(9, frame(player, "text1"));
		assertFalse(player.node("text2").isVisible());
		player.run(200);
		assertEquals(0, frame(player, "text2"));
		player.run(200 * 25);
		assertEquals(11, frame(player, "text3"));
		assertEquals(4, frame(player, "text4"));
		assertTrue(player.node("text_continue").isVisible());
	}
}
