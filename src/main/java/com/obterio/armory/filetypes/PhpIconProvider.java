/*
 * Supplies member icons through the PHP icon mapping in PhpSortSupport.
 */
package com.obterio.armory.filetypes;

import javax.swing.Icon;

final class PhpIconProvider extends MemberKinds {

  @Override
  Icon iconFor(ElementKind kind) {
    return PhpSortSupport.iconFor(kind);
  }

}
