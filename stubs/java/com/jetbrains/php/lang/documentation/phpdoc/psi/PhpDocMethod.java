// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.php.lang.documentation.phpdoc.psi;

import com.jetbrains.php.lang.psi.elements.Method;

/** A method declared by an @method doc tag. */
public interface PhpDocMethod extends Method {
}
