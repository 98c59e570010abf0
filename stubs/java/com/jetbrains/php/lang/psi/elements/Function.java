// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.php.lang.psi.elements;

import com.jetbrains.php.lang.psi.resolve.types.PhpType;

public interface Function extends PhpNamedElement {
    Parameter[] getParameters();

    /** Declared return type. */
    PhpType getType();
}
