// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package icons;

import javax.swing.Icon;

public class PythonPsiApiIcons {
    public static final Icon PythonFile = PhpIcons.blank();
}
