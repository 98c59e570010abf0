// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.scala.lang.psi.api.toplevel.typedef;

public interface ScClass extends ScTypeDefinition {
}
