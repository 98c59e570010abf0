// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.components;

/** Its {@link State} is loaded from and saved to the storage file named by the class's {@code @State}. */
public interface PersistentStateComponent<T> {
    T getState();

    void loadState(T state);
}
