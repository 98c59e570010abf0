/*
 * Key for a text style map. It orders and compares keys by name only, and also carries the
 * language it belongs to.
 */
package com.obterio.armory.etc.conf.elpreview;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TextStyleKey implements Comparable {
    private String name;
    /**
     * This is null when the one-argument constructor is used.
     */
    private String language;

    public TextStyleKey(String name) {
        this.name = name;
    }

    public TextStyleKey(String name, String language) {
        this.name = name;
        this.language = language;
    }

    @Nullable
    public String getLanguage() {
        return this.language;
    }

    public int compareByName(@NotNull TextStyleKey key) {
        return this.name.compareTo(key.name);
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Only the name is compared, so in a TreeMap two keys with the same name but different
     * languages count as one key, and the later put replaces the earlier one.
     */
    @Override
    public int compareTo(@NotNull Object o) {
        return this.compareByName((TextStyleKey)o);
    }
}
