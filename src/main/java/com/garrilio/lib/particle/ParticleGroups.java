/*
 * Holds one shared table of particle names and ids, read from the JSON file
 * particle/particlegroups, where each object in the groups array gives a name and an id string.
 */
package com.garrilio.lib.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class ParticleGroups
{
	private static ArrayList<String[]> groups = new ArrayList();

	public static String findNameById(int id)
	{
		Iterator iterator = groups.iterator();
		while (iterator.hasNext())
		{
			String[] group = (String[])iterator.next();
			// Ids stay strings and are parsed on every lookup; with duplicate ids the first loaded
			// entry wins.
			if (Integer.parseInt(group[1]) == id)
			{
				return group[0];
			}
		}
		return null;
	}

	public static void load()
	{
		if (Gdx.files.internal("particle/particlegroups").exists()) {
			JsonReader reader = new JsonReader();
			try
			{
				JsonValue groupList = reader.parse(Gdx.files.internal("particle/particlegroups")).get("groups");
				// Each call appends, so calling load twice stores every entry twice.
				for (int i = 0; i < groupList.size; i++) {
					groups.add(new String[] { groupList.get(i).getString("name"), groupList.get(i).getString("id") });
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
