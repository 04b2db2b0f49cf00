/*
 * Wraps the stream in a DataInputStream and hands each read straight to it, so values must be read
 * in the order the file stores them.
 */
package com.garrilio.lib.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the big-endian values of the engine's binary files.
 */
public final class DataReader
{
  private final DataInputStream in;

  public DataReader(InputStream stream)
  {
    this.in = new DataInputStream(stream);
  }

  /**
   * Each read throws EOFException when the stream ends before the value's bytes.
   */
  public boolean readBoolean() throws IOException
  {
    return this.in.readBoolean();
  }

  public byte readByte() throws IOException
  {
    return this.in.readByte();
  }

  public short readShort() throws IOException
  {
    return this.in.readShort();
  }

  public int readInt() throws IOException
  {
    return this.in.readInt();
  }

  public float readFloat() throws IOException
  {
    return this.in.readFloat();
  }

  public String readString() throws IOException
  {
    // readUTF expects a two-byte length followed by modified UTF-8 bytes.
    return this.in.readUTF();
  }
}
