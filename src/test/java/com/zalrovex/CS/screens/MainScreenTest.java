/*
 * Drives the title screen through the Player helper: launch, intro skip, the music toggle, start,
 * help and the daily reward on continue. Each test reads the screen on top by id or name: 10 for
 * the title, 14 for stage select and 3 for the daily reward.
 */
package com.zalrovex.CS.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrilio.lib.audio.SoundPlayer;
import com.garrilio.lib.data.Storage;
import com.garrilio.lib.graphics.Animation;
import com.zalrovex.CS.Player;
import com.zalrovex.CS.core.GameData;
import com.zalrovex.CS.object.PlayerData;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void launchReachesTheTitleOnceTheIntroIsSkipped() {
		// A launch already has screen 10 on top, but main_title only shows once toTitle has run.
		Player player = new Player();
		assertEquals(10, player.top().id);
		assertFalse(player.node("main_title").isVisible());
		player.toTitle();
		assertFalse(player.node("main_animation").isVisible());
		assertTrue(player.node("main_startgame").isVisible());
		// The pistol (key -1) is equipped on launch, before any purchase.
		assertTrue(GameData.playerData.getEquipGunMap().containsKey(-1));
	}

	@Test
	public void musicTurnsSoundAndMusicOffAndOn() {
		Player player = new Player();
		player.toTitle();
		// A single button controls both flags: the first tap turns off music and sound and shows
		// action 8.
		player.tap("main_music");
		assertFalse(SoundPlayer.musicEnabled);
		assertFalse(SoundPlayer.soundEnabled);
		assertEquals(8, ((Animation) player.node("main_music").component).action);
		// A second tap turns both back on and shows action 9.
		player.tap("main_music");
		assertTrue(SoundPlayer.musicEnabled);
		assertTrue(SoundPlayer.soundEnabled);
		assertEquals(9, ((Animation) player.node("main_music").component).action);
	}

	@Test
	public void startOpensStageSelect() {
		Player player = new Player();
		player.toTitle();
		player.tap("main_startgame");
		assertEquals(14, player.top().id);
	}

	@Test
	public void aTapClosesHelpAndTheTitleTakesTouchesAgain() {
		Player player = new Player();
		player.toTitle();
		player.tap("main_help");
		assertEquals("help", player.top().name);
		// Any tap closes help, and the later start tap proves the title takes touches again.
		player.tap(427, 240);
		assertEquals(10, player.top().id);
		player.tap("main_startgame");
		assertEquals(14, player.top().id);
	}

	@Test
	public void continueOnANewDayOpensTheDailyRewardOnce() {
		Player player = new Player();
		player.skipIntro();
		// DAY_OF_MONTH is never 0, so a login date of 0 always differs from today and opens the
		// reward.
		GameData.playerData.setLoginDate(0);
		player.tap("main_start");
		assertEquals(3, player.top().id);
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		// The date is written to the stored record "123" as soon as the reward opens, so a second
		// continue today would not open it again.
		assertEquals(today, ((PlayerData) Storage.get("123")).getLoginDate());
		assertFalse(GameData.isNewDaySinceLastReward());
		player.tap("close");
		assertEquals(10, player.top().id);
		assertTrue(player.node("main_title").isVisible());
	}
}
