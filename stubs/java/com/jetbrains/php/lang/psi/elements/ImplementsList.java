// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.php.lang.psi.elements;

/** Text is the whole clause, for example "implements A, B", or empty. */
public interface ImplementsList extends PhpPsiElement {
}
