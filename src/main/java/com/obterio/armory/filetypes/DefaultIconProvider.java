/*
 * Supplies the icon for each member kind by passing the kind to GroovyNodeTypes.iconFor.
 */
package com.obterio.armory.filetypes;

import javax.swing.Icon;

final class DefaultIconProvider extends MemberKinds {
    @Override
    Icon iconFor(ElementKind kind) {
        return GroovyNodeTypes.iconFor(kind);
    }
}
