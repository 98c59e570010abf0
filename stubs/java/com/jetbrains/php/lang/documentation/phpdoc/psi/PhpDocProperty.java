// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.php.lang.documentation.phpdoc.psi;

import com.jetbrains.php.lang.psi.elements.Field;

/** A field declared by an @property doc tag. */
public interface PhpDocProperty extends Field {
}
