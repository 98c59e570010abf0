// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.php.lang.psi.resolve.types;

/** A declared PHP type such as "int" or "array|null"; empty when nothing is declared. */
public class PhpType {
    private final String text;

    public PhpType(String text) {
        this.text = text;
    }

    /** A declared type needs no inference; an empty (unknown) one is not complete. */
    public boolean isComplete() {
        return !text.isEmpty();
    }

    @Override
    public String toString() {
        return text;
    }
}
