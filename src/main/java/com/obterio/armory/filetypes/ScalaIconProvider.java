/*
 * Scala member kinds whose icons come from ScalaStructureSupport.iconFor, which maps
 * Scala-specific kinds first.
 */
package com.obterio.armory.filetypes;

import javax.swing.Icon;

final class ScalaIconProvider extends MemberKinds {
	@Override
    Icon iconFor(ElementKind kind) {
        return ScalaStructureSupport.iconFor(kind);
    }
}
