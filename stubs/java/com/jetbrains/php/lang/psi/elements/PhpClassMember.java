// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.php.lang.psi.elements;

public interface PhpClassMember extends PhpNamedElement {
    PhpClass getContainingClass();

    PhpModifier getModifier();
}
