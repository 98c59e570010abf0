/*
 * Pairs an icon name with its loaded icon; a null name yields an iconless entry, and an unloadable
 * name throws.
 */
package com.obterio.armory.tree.ui;

import javax.swing.Icon;

import com.obterio.armory.etc.misc.IconUtil;

class IconEntry {
  String name;
  Icon icon;

  IconEntry(String aName) throws Exception {
    name = aName;
    if (name == null) // represents None
      return;
    icon = IconUtil.loadIcon(name);
    if (icon == null)
      throw new Exception();
  }
}
