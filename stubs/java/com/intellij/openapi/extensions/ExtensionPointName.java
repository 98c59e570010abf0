// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.extensions;

/** Names an extension point; `type` is the class every registered implementation has. */
public final class ExtensionPointName<T> {
    public final String name;
    public final Class<T> type;

    public ExtensionPointName(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }
}
