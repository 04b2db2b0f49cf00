// Stand-in for libGDX's JSON reader, under the build's name; parsing is handed to fastjson.
package com.badlogic.gdx.utils;

import com.alibaba.fastjson.JSON;
import com.badlogic.gdx.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class s {
	/** Parses the whole file into a value. */
	public a a(c_2.FileHandle file) throws IOException {
		try (InputStream in = file.a()) {
			return new a(JSON.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
		}
	}

	/** A JSON value: object, array or scalar. */
	public static final class a {
		private final Object value;

		a(Object value) {
			this.value = value;
		}

		/** The member of an object by name. */
		public a b(String name) {
			return new a(((com.alibaba.fastjson.JSONObject) value).get(name));
		}

		/** The number of entries of an array. */
		public int c() {
			return ((com.alibaba.fastjson.JSONArray) value).size();
		}

		/** The entry of an array by index. */
		public a a(int index) {
			return new a(((com.alibaba.fastjson.JSONArray) value).get(index));
		}

		/** The member of an object by name, as a string. */
		public String c(String name) {
			Object member = ((com.alibaba.fastjson.JSONObject) value).get(name);
			return member == null ? null : String.valueOf(member);
		}
	}
}
