// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl.nodes;

/** Value of a libraries node. */
public class LibrariesElement {
}
