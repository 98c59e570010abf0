/*
 * Python member kinds whose icons come straight from MemberKinds.iconForKind.
 */
package com.obterio.armory.filetypes;

import javax.swing.Icon;

final class PythonIconProvider extends MemberKinds {
	@Override
    Icon iconFor(ElementKind kind) {
        return iconForKind(kind);
    }
}
