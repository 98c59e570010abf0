/*
 * Maps every element kind to an icon through the inherited default mapping.
 */
package com.obterio.armory.filetypes;

import javax.swing.Icon;

final class JavaIconProvider extends MemberKinds {

  @Override
  Icon iconFor(ElementKind kind) {
    return iconForKind(kind);
  }

}
