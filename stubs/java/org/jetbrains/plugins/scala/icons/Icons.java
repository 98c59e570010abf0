// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.scala.icons;

import icons.PhpIcons;

import javax.swing.Icon;

public class Icons {
    public static final Icon CLASS = PhpIcons.blank();
    public static final Icon TRAIT = PhpIcons.blank();
    public static final Icon OBJECT = PhpIcons.blank();
    public static final Icon FUNCTION = PhpIcons.blank();
    public static final Icon FIELD_VAL = PhpIcons.blank();
}
