/*
 * Robolectric tests for SceneManager level loading. Builder helpers write level T1's scene, map,
 * item set and tile set as LevelFile binaries, with two objects, one of them scripted. One test
 * checks that loading fails while no factory is set. The other loads T1 through an identity
 * factory and checks the object list, the tile object's position, the camera size and movement,
 * touch hit tests, and how many draws one render makes.
 */
package com.garrilio.lib.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zalrovex.CS.CSActivity;
import com.zalrovex.CS.LevelFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneLibraryTest {

	/**
	 * One 16x16 texture region at the top-left of texture 0, used by both the item set and the
	 * tile set.
	 */
	static LevelFile region() {
		return new LevelFile().put("textureIndex", (byte) 0).put("srcX", (short) 0).put("srcY", (short) 0)
				.put("srcWidth", (short) 16).put("srcHeight", (short) 16);
	}

	/**
	 * A scene object whose 50x50 bounds box starts at its own x and y. A null script is left out,
	 * because LevelFile.put skips null values.
	 */
	static LevelFile object(float x, float y, String script) {
		return new LevelFile().put("x", x).put("y", y).put("layerIndex", (byte) 0).put("animationId", (short) 25)
				.put("bounds", new short[] { (short) x, (short) y, 50, 50 }).put("script", script);
	}

	/** A 60x10 map of 16 px tiles with one tile object at row 2, column 3. */
	static void writeLevel(String name, LevelFile... objects) {
		// Every flag is -1 except the cell at row 2, column 3. With 16 px tiles that cell sits at
		// x 3*16 = 48, y 2*16 = 32, which the load test checks.
		byte[][] tiles = new byte[10][60];
		byte[][] flags = new byte[10][60];
		for (byte[] row : flags) {
			java.util.Arrays.fill(row, (byte) -1);
		}
		flags[2][3] = 0;
		new LevelFile().put("levelName", name).put("mapName", name)
				.put("layers", new LevelFile[] { new LevelFile().put("resource", "UI_game") }).put("objects", objects).save(name + ".sc");
		new LevelFile().put("itemSetName", name).put("tileSetName", name).put("columns", (short) 60).put("rows", (short) 10)
				.put("tileWidth", (byte) 16).put("tileHeight", (byte) 16).put("tiles", tiles).put("tileFlags", flags).save(name + ".map");
		new LevelFile().put("textureNames", new String[] { "anim/UI_game.png" }).put("items", new LevelFile[] { region() })
				.put("count", (short) 1).put("data", new byte[] { 0, 0 }).save(name + ".mitem");
		new LevelFile().put("name", name).put("textureNames", new String[] { "anim/UI_game.png" }).put("data", new byte[] { 0 })
				.put("tiles", new LevelFile[] { region() })
				.put("objects", new LevelFile[] { new LevelFile().put("placements", new LevelFile[] { new LevelFile().put("regionIndex", (short) 0) }) })
				.save(name + ".bitem");
	}

	@Before
	public void start() {
		Robolectric.buildActivity(CSActivity.class).setup();
		writeLevel("T1", object(100, 100, null), object(600, 50, "guard"));
	}

	@Test
	public void loadingWithoutAFactoryFails() {
		SceneManager.setFactory(null);
		try {
			SceneManager.load("T1");
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("factory is null"));
		}
	}

	@Test
	public void aLevelLoadsWithItsMapSetsCameraAndTouch() {
		SceneManager.setFactory(source -> source);
		SceneManager.load("T1");
		Level level = SceneManager.getCurrent();
		// The two written objects plus the tile object make three, with the tile object last at
		// index 2.
		assertEquals(3, level.objects.size());
		TileSprite tile = (TileSprite) level.objects.get(2);
		assertEquals(48, (int) tile.x);
		assertEquals(32, (int) tile.y);
		assertSame(level.map.tileSet, tile.layout.tileSet);
		SceneCamera camera = SceneCamera.getInstance();
		assertEquals(854, (int) camera.width);
		assertEquals(160, (int) camera.height);
		assertEquals(0, (int) camera.x);
		assertTrue(level.objects.get(0).attached);
		// The map is 60*16 = 960 px wide and 10*16 = 160 px high, the same height as the camera.
		camera.updatePosition(500, 40);
		assertEquals(106, (int) camera.x);
		assertEquals(0, (int) camera.y);
		// Each touch lands near one object's 50x50 box, and isInside is then checked at a point
		// inside that same box.
		level.onTouch(610, 60);
		assertTrue(level.isInside(620, 70));
		level.onTouch(5, 5);
		assertTrue(level.isInside(110, 110));
		SpriteBatch batch = new SpriteBatch();
		level.render(batch, camera.x, camera.y);
		// With the camera at x 106, columns 6 through 59 are visible, since (106+854)/16 = 60.
		// That makes 54 columns over 10 rows, plus the 3 objects.
		assertEquals(54 * 10 + 3, batch.drawCount);
		assertTrue(level.initialized);
		assertSame(level.map.tileSet, TileSet.load("T1"));
		assertNull(SceneManager.cameraTarget);
	}
}
