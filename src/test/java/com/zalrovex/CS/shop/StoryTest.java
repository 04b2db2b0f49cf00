/*
 * Plays the story that runs between the stage shop and the stage: from tutorial step 2, starting
 * from the shop opens screen id 16, whose text lines reveal one frame for each run(200), each line
 * starting only after the one before has finished, and continue opens the stage, id 6, with the
 * guide step at 3.
 */
package com.zalrovex.CS.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrilio.lib.graphics.Animation;
import com.zalrovex.CS.Player;
import com.zalrovex.CS.Stage;
import com.zalrovex.CS.core.GameData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {

	private static int frame(Player player, String name) {
		return ((Animation) player.node(name).component).getFrameIndex();
	}

	@After
	public void end() {
		Stage.end();
	}

	@Test
	public void storyRevealsOneFramePerTickLineAfterLineThenStartsTheStage() {
		Stage.write(Stage.car(), Stage.enemy("e1", 1, 10, 0));
		Player player = Player.newGame();
		player.toTitle();
		GameData.setTutorialStep((short) 2);
		player.tap("main_startgame");
		player.tap(187, 295);
		player.tap("stageshop_startgame");
		assertEquals(16, player.top().id);
		assertFalse(player.node("text1").isVisible());
		player.run(200);
		assertTrue(player.node("text1").isVisible());
		assertEquals(0, frame(player, "text1"));
		// Ten runs in, text1 is on frame 9 and text2 is still hidden; the eleventh run shows text2
		// at frame 0.
		player.run(200 * 9);
		assertEquals(9, frame(player, "text1"));
		assertFalse(player.node("text2").isVisible());
		player.run(200);
		assertEquals(0, frame(player, "text2"));
		player.run(200 * 25);
		assertEquals(11, frame(player, "text3"));
		assertEquals(4, frame(player, "text4"));
		player.tap("text_continue");
		assertEquals(6, player.top().id);
		assertEquals(3, GameData.playerData.getGuideStep());
	}
}
