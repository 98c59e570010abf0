// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.kotlin.name;

/** A dotted qualified name such as "a.b.Foo". */
public class FqName {
    private final String name;

    public FqName(String name) {
        this.name = name;
    }

    public String asString() {
        return name;
    }
}
