// Stand-in for libGDX's JSON value (object, array or scalar), over fastjson's values.
package com.badlogic.gdx.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class JsonValue {
	private final Object value;
	/** The number of entries of an array. */
	public final int size;

	JsonValue(Object value) {
		this.value = value;
		this.size = value instanceof JSONArray ? ((JSONArray) value).size() : 0;
	}

	/** The member of an object by name. */
	public JsonValue get(String name) {
		return new JsonValue(((JSONObject) value).get(name));
	}

	/** The entry of an array by index. */
	public JsonValue get(int index) {
		return new JsonValue(((JSONArray) value).get(index));
	}

	/** The member of an object by name, as a string. */
	public String getString(String name) {
		Object member = ((JSONObject) value).get(name);
		return member == null ? null : String.valueOf(member);
	}
}
