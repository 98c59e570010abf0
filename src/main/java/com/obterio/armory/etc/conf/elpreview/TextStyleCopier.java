/*
 * Builds a deep copy of a style map, so changes to the copy's styles leave the source map
 * unchanged.
 */
package com.obterio.armory.etc.conf.elpreview;

import java.util.TreeMap;

public class TextStyleCopier {
    public static TreeMap<TextStyleKey, TextStyle> copyStyles(TreeMap<TextStyleKey, TextStyle> styles) {
        TreeMap<TextStyleKey, TextStyle> result = new TreeMap<>();

        for (TextStyleKey elementStyleKey : styles.keySet()) {
            // Each style goes through the copy constructor; the keys are shared, not copied.
            result.put(elementStyleKey, new TextStyle(styles.get(elementStyleKey)));
        }

        return result;
    }
}
