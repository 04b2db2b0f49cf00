package com.garrilio.lib.particle;

import com.badlogic.gdx.c_2;
import com.badlogic.gdx.utils.c;
import com.garrilio.lib.engine.Entity;
import com.garrilio.lib.engine.EventManager;
import com.garrilio.lib.engine.Events;

public final class ParticleEffect implements c, Events.Source, Events.Handler
{
	public Entity owner;
	public byte layer;
	public short count;

	public ParticleEffect(float x, float y, int id, byte layer, short count, Entity owner)
	{
		String name = ParticleGroups.findNameById(id);
		// An unknown id is only logged, so owner and particles stay null and layer and count stay
		// 0.
		if (name == null)
		{
			c_2.a.b("ParticleManager", "particle " + id + " is not exist!");
		}
		else
		{
			this.layer = layer;
			// A count of zero or less is stored as 1.
			this.count = (count <= 0 ? 1 : count);
			this.owner = owner;
			this.particles = new com.badlogic.gdx.graphics.g2d.a();
			this.particles.a(c_2.e.a("particle/" + name + ".p"), c_2.e.a("particle/"));
			this.particles.a();
			this.particles.a(x, y);
		}
	}

	// A null handler removes this effect from the given event type.
	@Override
	public final void setHandler(int type, Events.Handler handler)
	{
		if (handler == null)
		{
			// type ^ 0xFFFFFFFF equals ~type, so this clears only the bits of type from the
			// owner's mask.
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
	public final void b()
	{
		this.particles.b();
	}

	public com.badlogic.gdx.graphics.g2d.a particles;
}
