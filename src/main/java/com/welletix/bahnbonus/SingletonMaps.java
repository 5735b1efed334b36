/*
 * Builds an immutable one-entry map; Map.ofEntries throws NullPointerException for a null key or
 * value.
 */
package com.welletix.bahnbonus;

import java.util.AbstractMap;
import java.util.Map;

public abstract class SingletonMaps {

  public static Map singleEntryMap(final Object key, final Object value) {
    return Map.ofEntries(new Map.Entry[]{new AbstractMap.SimpleEntry<>(key, value)});
  }
}
