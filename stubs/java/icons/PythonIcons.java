// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package icons;

import javax.swing.Icon;

public class PythonIcons {
    public static class Python {
        public static final Icon Function = PhpIcons.blank();
    }
}
