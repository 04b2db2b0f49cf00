/*
 * Wraps a libGDX particle effect found by numeric id through ParticleGroups, loaded from the
 * internal particle folder and started at a given position. It also acts as an event source whose
 * registrations set or clear bits in its owner's event mask. ParticleGroups.load must have filled
 * the id table first, or the constructor only logs.
 */
package com.garrilio.lib.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;
import com.garrilio.lib.engine.Entity;
import com.garrilio.lib.engine.EventManager;
import com.garrilio.lib.engine.Events;

public final class ParticleEffect implements Disposable, Events.Source, Events.Handler
{
	public Entity owner;
	public byte layer;
	public short count;

	public ParticleEffect(float x, float y, int id, byte layer, short count, Entity owner)
	{
		String name = ParticleGroups.findNameById(id);
		if (name == null)
		{
			Gdx.app.log("ParticleManager", "particle " + id + " is not exist!");
		}
		else
		{
			this.layer = layer;
			this.count = (count <= 0 ? 1 : count);
			this.owner = owner;
			this.particles = new com.badlogic.gdx.graphics.g2d.ParticleEffect();
			// Images named in the .p file are looked up in the same particle folder.
			this.particles.load(Gdx.files.internal("particle/" + name + ".p"), Gdx.files.internal("particle/"));
			this.particles.start();
			this.particles.setPosition(x, y);
		}
	}

	// A null handler removes this effect from the given event type.
	@Override
	public final void setHandler(int type, Events.Handler handler)
	{
		if (handler == null)
		{
			// type ^ 0xFFFFFFFF equals ~type, so only the type's bits are cleared; with type 4, a
			// mask of 6 becomes 2.
			this.owner.eventMask &= (type ^ 0xFFFFFFFF);
			EventManager.unregister(type, this);
		}
		else
		{
			this.owner.eventMask |= type;
			EventManager.register(type, this, handler);
		}
	}

	@Override
	public final boolean isFinished()
	{
		return true;
	}

	@Override
	public final void dispose()
	{
		this.particles.dispose();
	}

	public com.badlogic.gdx.graphics.g2d.ParticleEffect particles;
}
