// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package icons;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Blank 16x16 placeholders. */
public class PhpIcons {
    public static final Icon Constant = blank();
    public static final Icon Trait = blank();

    public static Icon blank() {
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }
}
