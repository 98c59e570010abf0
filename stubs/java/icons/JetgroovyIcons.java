// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package icons;

import javax.swing.Icon;

public class JetgroovyIcons {
    public static class Groovy {
        public static final Icon Class = PhpIcons.blank();
        public static final Icon Enum = PhpIcons.blank();
        public static final Icon Field = PhpIcons.blank();
        public static final Icon Interface = PhpIcons.blank();
        public static final Icon Method = PhpIcons.blank();
    }
}
