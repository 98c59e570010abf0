// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.kotlin.idea;

import icons.PhpIcons;

import javax.swing.Icon;

public class KotlinIcons {
    public static final Icon CLASS = PhpIcons.blank();
    public static final Icon INTERFACE = PhpIcons.blank();
    public static final Icon ENUM = PhpIcons.blank();
    public static final Icon FUNCTION = PhpIcons.blank();
    public static final Icon FIELD_VAR = PhpIcons.blank();
}
