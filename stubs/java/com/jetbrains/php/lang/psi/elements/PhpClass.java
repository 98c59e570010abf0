// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.php.lang.psi.elements;

public interface PhpClass extends PhpNamedElement {
    /** For example "\\App\\Models\\", or "\\" for the global namespace. */
    String getNamespaceName();

    boolean isAbstract();

    boolean isFinal();

    boolean isInterface();

    boolean isTrait();

    ExtendsList getExtendsList();

    ImplementsList getImplementsList();
}
