// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.util.containers;

import java.util.LinkedHashMap;

public class ContainerUtil {
    public static <K, V> LinkedHashMap<K, V> newLinkedHashMap() {
        return new LinkedHashMap<>();
    }
}
