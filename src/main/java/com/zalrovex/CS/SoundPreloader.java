/*
 * Engine listener whose only work is loading sounds, since the pause, resume and start hooks do
 * nothing. loadSounds passes the whole list to SoundPlayer.preload in one call.
 */
package com.zalrovex.CS;

import com.garrilio.lib.Engine;
import com.garrilio.lib.audio.SoundPlayer;

public final class SoundPreloader implements Engine.Listener {

	@Override
	public final void onPause() {
	}

	@Override
	public final void onResume() {
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void loadSounds() {
		// The files are grouped by name prefix: bgm_ music, fire_ and fireenemy_ shots, move_
		// vehicles, radio_ lines, reload_, ric_ and shell sounds, ui_ cues and main_ sounds. Both
		// ogg and wav files appear in the list.
		SoundPlayer.preload("bgm_boss.ogg", "bgm_selectstage.ogg",
				"bgm_shop.ogg", "bgm_stage.ogg", "fire_acr.wav",
				"fire_ak47.wav", "fire_aug.wav", "fire_BOSS2.ogg",
				"fire_de.wav", "fire_famas.wav", "fire_m249.wav", "fire_m4.wav",
				"fire_mp5.wav", "fire_RPG.ogg", "fire_scar.wav",
				"fireenemy_12.ogg", "fireenemy_347.ogg", "fireenemy_56.ogg",
				"move_helicopter.ogg", "move_tank.ogg",
				"radio_affirmtive.ogg", "radio_coverme.ogg",
				"radio_enemydown.ogg", "radio_fireinthehole.ogg",
				"radio_followme.ogg", "radio_getinposition.ogg",
				"radio_okletusgo.ogg", "radio_terristwin.ogg",
				"radio_youtakethepoint.ogg", "reload_acr.ogg",
				"reload_ak47.ogg", "reload_aug.ogg", "reload_de.ogg",
				"reload_famas.ogg", "reload_m249.ogg", "reload_m4a1.ogg",
				"reload_mp5.ogg", "reload_scar.ogg", "ric_1.wav", "ric_2.wav",
				"ric_far1.wav", "ric_far2.wav", "ric_metal1.wav",
				"ric_metal2.wav", "ric_metal3.wav", "shell1.wav", "shell2.wav",
				"shell3.wav", "ui_btn.wav", "ui_cancel.ogg", "ui_explode1.ogg",
				"ui_explode2.ogg", "ui_fail.ogg", "ui_getammo.wav",
				"ui_getweapon.wav", "ui_hit.wav", "ui_repair.wav",
				"ui_selectparts.ogg", "ui_selectweapon.ogg", "ui_siren.ogg",
				"ui_stageclear.ogg", "ui_star.ogg", "ui_typewriter.ogg",
				"ui_warning.ogg", "main_bullet.ogg",
				"main_crush.ogg", "main_drop.ogg",
				"main_heart.ogg", "main_siren.ogg");
	}
}
