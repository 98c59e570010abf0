// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.util;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/** A typed key of values attached to objects (the holders are kept weakly). */
public class Key<T> {
    private final String name;
    private final Map<Object, T> values = Collections.synchronizedMap(new WeakHashMap<>());

    public Key(String name) {
        this.name = name;
    }

    public static <T> Key<T> create(String name) {
        return new Key<>(name);
    }

    public T get(Object holder) {
        return holder == null ? null : values.get(holder);
    }

    public void set(Object holder, T value) {
        if (value == null)
            values.remove(holder);
        else
            values.put(holder, value);
    }

    /** Whether the holder's value is Boolean.TRUE. */
    public boolean isIn(Object holder) {
        return Boolean.TRUE.equals(get(holder));
    }

    @Override
    public String toString() {
        return name;
    }
}
