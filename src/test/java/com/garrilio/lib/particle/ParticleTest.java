/*
 * Robolectric tests for ParticleEffect. Before each test, the game activity is started, a group
 * list that maps id 7 to spark and that effect's file are written under target/test-levels, and
 * the groups are loaded. One test builds an effect by a known id and checks its particles,
 * position, layer and count, and how a handler on event 4 changes the owner's event mask. The
 * other builds one with an unknown id.
 */
package com.garrilio.lib.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garrilio.lib.engine.Entity;
import com.garrilio.lib.engine.EventManager;
import com.garrilio.lib.engine.Events;
import com.zalrovex.CS.CSActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ParticleTest {

	/** Writes a file into the test levels folder, on the class path where the game's file access looks after the assets. */
	private static void write(String path, String text) throws IOException {
		File file = new File("target/test-levels", path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Before
	public void start() throws IOException {
		Robolectric.buildActivity(CSActivity.class).setup();
		write("particle/particlegroups", "{\"groups\":[{\"name\":\"spark\",\"id\":7}]}");
		write("particle/spark.p", "spark\n");
		// The groups are loaded only while id 7 is still unknown, so a process that already loaded
		// them does not load them again.
		if (ParticleGroups.findNameById(7) == null) {
			ParticleGroups.load();
		}
	}

	@Test
	public void anEffectLoadsByIdAndItsHandlerFollowsTheOwnersEvents() {
		Entity owner = new Entity(null);
		owner.eventMask = 1;
		ParticleEffect effect = new ParticleEffect(10, 20, 7, (byte) 2, (short) 0, owner);
		assertEquals("particle/spark.p", effect.particles.file.path());
		assertTrue(effect.particles.started);
		assertEquals(10, effect.particles.x, 0);
		assertEquals(20, effect.particles.y, 0);
		assertEquals(2, effect.layer);
		assertEquals(1, effect.count);
		Events.Handler handler = () -> true;
		effect.setHandler(4, handler);
		assertSame(handler, EventManager.getHandler(4, effect));
		// Setting a handler for event 4 takes the owner's mask from 1 to 5, and clearing it brings
		// it back to 1.
		assertEquals(5, owner.eventMask);
		effect.setHandler(4, null);
		assertNull(EventManager.getHandler(4, effect));
		assertEquals(1, owner.eventMask);
	}

	@Test
	public void anUnknownIdIsLoggedAndLeavesTheEffectEmpty() {
		// Id 8 is missing from the written group list, so the effect gets no particles and no
		// owner, has a count of 0, and logs the not-exist message under ParticleManager.
		ParticleEffect effect = new ParticleEffect(10, 20, 8, (byte) 2, (short) 3, new Entity(null));
		assertNull(effect.particles);
		assertNull(effect.owner);
		assertEquals(0, effect.count);
		assertEquals("particle 8 is not exist!", ShadowLog.getLogsForTag("ParticleManager").get(0).msg);
	}
}
