// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.scala.lang.psi.api.statements;

import org.jetbrains.plugins.scala.lang.psi.api.toplevel.ScModifierListOwner;

/** A "var" declaration or definition. */
public interface ScVariable extends ScModifierListOwner {
}
