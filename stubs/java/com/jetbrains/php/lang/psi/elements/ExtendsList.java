// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.php.lang.psi.elements;

/** Text is the whole clause, for example "extends Base", or empty. */
public interface ExtendsList extends PhpPsiElement {
}
