package com.zalrovex.CS;

import com.zalrovex.CS.core.GameData;
import com.zalrovex.CS.screens.ScreenController;

import java.util.Arrays;

/**
 * A stage level written for a test (S101, read by the engine as a stage level), and the way a
 * player starts it: title, stage select, level 1, stage shop, start.
 */
public final class Stage {
	/** Scene object params: the type, then index/value pairs. */
	public static short[] params(int type, int... pairs) {
		short[] params = new short[21];
		params[0] = (short) type;
		for (int i = 0; i < pairs.length; i += 2) {
			params[pairs[i]] = (short) pairs[i + 1];
		}
		return params;
	}

	public static LevelFile object(String name, int layer, int action, short[] params) {
		return new LevelFile().put("name", name).put("layerIndex", (byte) layer).put("animationId", (short) action).put("params", params);
	}

	/** The car, which drives in to x 300 at y 330. */
	public static LevelFile car() {
		return object("car", 1, 0, params(4, 1, 400, 2, 330));
	}

	/**
	 * An enemy of the wave (100 * type + id) with hp, moving 600 px/s to stop with its left edge
	 * near x 400, the middle of the pistol's crosshair at its start (427, 240), and hitting the car
	 * for damage every tick once there.
	 */
	public static LevelFile enemy(String name, int wave, int hp, int damage) {
		return object(name, 0, 0, params(2, 1, 430, 2, 240, 3, hp, 13, hp, 4, damage, 6, wave, 8, 20, 15, 600));
	}

	/** Writes S101 with its map (54 x 30 empty tiles of 16 px), item set and tile set. */
	public static void write(LevelFile... objects) {
		byte[][] empty = new byte[30][54];
		for (byte[] row : empty) {
			Arrays.fill(row, (byte) -1);
		}
		new LevelFile().put("levelName", "S101").put("mapName", "S101")
				.put("layers", new LevelFile[] { new LevelFile().put("resource", "UI_stage"), new LevelFile().put("resource", "10_car") })
				.put("objects", objects).save("S101.sc");
		new LevelFile().put("itemSetName", "S101").put("tileSetName", "S101").put("columns", (short) 54).put("rows", (short) 30)
				.put("tileWidth", (byte) 16).put("tileHeight", (byte) 16).put("tiles", empty).put("tileFlags", empty).save("S101.map");
		new LevelFile().put("textureNames", new String[0]).put("items", new LevelFile[0]).put("data", new byte[0]).save("S101.mitem");
		new LevelFile().put("name", "S101").put("textureNames", new String[0]).put("tiles", new LevelFile[0])
				.put("objects", new LevelFile[0]).save("S101.bitem");
	}

	/** Starts S101 from the stage shop with the tutorial done, and waits for the car to arrive. */
	public static Player start(LevelFile... objects) {
		return start(() -> {
		}, objects);
	}

	/** The same, with what the player did before (on the title, the tutorial done) prepared. */
	public static Player start(Runnable prepare, LevelFile... objects) {
		write(objects);
		Player player = Player.newGame();
		player.toTitle();
		GameData.setTutorialStep((short) 11);
		prepare.run();
		player.tap("main_startgame");
		player.tap(187, 295);
		player.tap("stageshop_startgame");
		player.runUntil(() -> player.top().id == 6);
		player.run(4000);
		return player;
	}

	/** Stops the stage's threads. */
	public static void end() {
		if (ScreenController.gameView != null) {
			ScreenController.gameView.stop();
		}
	}
}
