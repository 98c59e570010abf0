// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.util;

import java.util.Collection;

public class ArrayUtil {
    public static Object[] toObjectArray(Collection<?> collection) {
        return collection.toArray();
    }
}
