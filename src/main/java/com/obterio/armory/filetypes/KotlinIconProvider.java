/*
 * Supplies member icons through the Kotlin icon mapping in KotlinSortSupport.
 */
package com.obterio.armory.filetypes;

import javax.swing.Icon;

final class KotlinIconProvider extends MemberKinds {

  @Override
  Icon iconFor(ElementKind kind) {
    return KotlinSortSupport.iconFor(kind);
  }

}
