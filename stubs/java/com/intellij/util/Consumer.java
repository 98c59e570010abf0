// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.util;

public interface Consumer<T> {
    void consume(T t);
}
