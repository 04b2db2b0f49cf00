package com.garrilio.lib.scene;

/**
 * A pattern of a level. The engine keeps the patterns a level file lists; none has data yet.
 */
public final class Pattern
{
}
