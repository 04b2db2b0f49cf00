package com.garrilio.lib.particle;

import com.badlogic.gdx.c_2;
import com.badlogic.gdx.utils.s;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class ParticleGroups
{
	/**
	 * Each entry is {name, id}, both kept as strings, so the id is parsed on every lookup.
	 */
	private static ArrayList<String[]> groups = new ArrayList();

	public static String findNameById(int id)
	{
		Iterator iterator = groups.iterator();
		while (iterator.hasNext())
		{
			String[] group = (String[])iterator.next();
			// A non-numeric id throws NumberFormatException; with duplicate ids the earliest entry
			// wins.
			if (Integer.parseInt(group[1]) == id)
			{
				return group[0];
			}
		}
		return null;
	}

	public static void load()
	{
		// Without this file, groups stays empty and every lookup returns null. Calling load again
		// appends the entries a second time.
		if (c_2.e.a("particle/particlegroups").b()) {
			s reader = new s();
			try
			{
				s.a groupList = reader.a(c_2.e.a("particle/particlegroups")).b("groups");
				for (int i = 0; i < groupList.c(); i++) {
					groups.add(new String[] { groupList.a(i).c("name"), groupList.a(i).c("id") });
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
