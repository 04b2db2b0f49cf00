// Stand-in for libGDX's JSON reader; parsing is handed to fastjson.
package com.badlogic.gdx.utils;

import com.alibaba.fastjson.JSON;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class JsonReader {
	/** Parses the whole file into a value. */
	public JsonValue parse(FileHandle file) throws IOException {
		try (InputStream in = file.read()) {
			return new JsonValue(JSON.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
		}
	}
}
