// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.util;

public interface Computable<T> {
    T compute();
}
