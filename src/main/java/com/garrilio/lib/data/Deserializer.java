package com.garrilio.lib.data;

import com.garrilio.lib.scene.Level;
import com.garrilio.lib.scene.SceneManager;
import com.garrilio.lib.scene.SceneObject;
import com.garrilio.lib.util.DataReader;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the engine's binary files (levels, maps, item and tile sets) into objects by field name.
 * An object is a short count of fields, then for each its name (UTF) and its value, written by the
 * field's type: boolean, byte, short, int and float as themselves, a String as UTF, an array
 * or a list as an int length (-1 for null) and its elements, any other object the same way
 * recursively. A field of a nested object whose type is the object being read is not written: it
 * is set to that object. The scene objects of a list go through SceneManager.factory.
 */
public final class Deserializer
{
  public static Level readLevel(DataReader reader) throws IOException
  {
    Level level = new Level();
    readInto(level, reader);
    return level;
  }

  public static void readInto(Object target, DataReader reader) throws IOException
  {
    readFields(target, reader, target);
  }

  private static void readFields(Object target, DataReader reader, Object root) throws IOException
  {
    int count = reader.readShort();
    for (int i = 0; i < count; i++)
    {
      String name = reader.readString();
      Field field = findField(target.getClass(), name);
      Object value = readValue(field.getType(), field.getGenericType(), reader, root);
      try
      {
        field.set(target, value);
      }
      catch (IllegalAccessException e)
      {
        throw new IOException(e);
      }
    }
  }

  private static Field findField(Class<?> type, String name) throws IOException
  {
    for (Class<?> c = type; c != null; c = c.getSuperclass())
    {
      for (Field field : c.getDeclaredFields())
      {
        if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers()))
        {
          field.setAccessible(true);
          return field;
        }
      }
    }
    throw new IOException("no field " + name + " in " + type.getName());
  }

  private static Object readValue(Class<?> type, Type generic, DataReader reader, Object root) throws IOException
  {
    if (type == boolean.class) {
      return reader.readBoolean();
    } else if (type == byte.class) {
      return reader.readByte();
    } else if (type == short.class) {
      return reader.readShort();
    } else if (type == int.class) {
      return reader.readInt();
    } else if (type == float.class) {
      return reader.readFloat();
    } else if (type == String.class) {
      return reader.readString();
    }
    if (type.isArray() || List.class.isAssignableFrom(type))
    {
      int length = reader.readInt();
      if (length < 0) {
        return null;
      }
      if (type.isArray())
      {
        Object array = Array.newInstance(type.getComponentType(), length);
        for (int i = 0; i < length; i++) {
          Array.set(array, i, readValue(type.getComponentType(), type.getComponentType(), reader, root));
        }
        return array;
      }
      Class<?> element = (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0];
      List<Object> list = new ArrayList<Object>(length);
      for (int i = 0; i < length; i++)
      {
        Object item = readValue(element, element, reader, root);
        list.add(item instanceof SceneObject ? SceneManager.factory.create((SceneObject) item) : item);
      }
      return list;
    }
    try
    {
      Constructor<?> constructor = type.getDeclaredConstructor();
      constructor.setAccessible(true);
      Object object = constructor.newInstance();
      for (Class<?> c = type; c != null; c = c.getSuperclass())
      {
        for (Field field : c.getDeclaredFields())
        {
          if (!Modifier.isStatic(field.getModifiers()) && field.getType() == root.getClass())
          {
            field.setAccessible(true);
            field.set(object, root);
          }
        }
      }
      readFields(object, reader, root);
      return object;
    }
    catch (ReflectiveOperationException e)
    {
      throw new IOException(e);
    }
  }
}
