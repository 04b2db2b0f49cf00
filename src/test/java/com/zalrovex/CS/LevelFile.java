package com.zalrovex.CS;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes an object of the engine's binary files (levels, maps, item and tile sets) in the format
 * com.garrilio.lib.data.Deserializer reads, into a folder on the test class path where the game's
 * file access finds it.
 */
public final class LevelFile {
	private final Map<String, Object> fields = new LinkedHashMap<>();

	/** Sets a field; a null value leaves the field out. */
	public LevelFile put(String name, Object value) {
		if (value != null) {
			fields.put(name, value);
		}
		return this;
	}

	public void save(String fileName) {
		try {
			File file = new File("target/test-levels", fileName);
			file.getParentFile().mkdirs();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			write(new DataOutputStream(bytes));
			Files.write(file.toPath(), bytes.toByteArray());
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	private void write(DataOutputStream out) throws IOException {
		out.writeShort(fields.size());
		for (Map.Entry<String, Object> field : fields.entrySet()) {
			out.writeUTF(field.getKey());
			value(out, field.getValue());
		}
	}

	private static void value(DataOutputStream out, Object value) throws IOException {
		if (value instanceof Boolean) {
			out.writeBoolean((Boolean) value);
		} else if (value instanceof Byte) {
			out.writeByte((Byte) value);
		} else if (value instanceof Short) {
			out.writeShort((Short) value);
		} else if (value instanceof Integer) {
			out.writeInt((Integer) value);
		} else if (value instanceof Float) {
			out.writeFloat((Float) value);
		} else if (value instanceof String) {
			out.writeUTF((String) value);
		} else if (value instanceof LevelFile) {
			((LevelFile) value).write(out);
		} else if (value instanceof short[]) {
			short[] array = (short[]) value;
			out.writeInt(array.length);
			for (short item : array) {
				out.writeShort(item);
			}
		} else if (value instanceof byte[]) {
			out.writeInt(((byte[]) value).length);
			out.write((byte[]) value);
		} else {
			Object[] array = (Object[]) value;
			out.writeInt(array.length);
			for (Object item : array) {
				value(out, item);
			}
		}
	}
}
