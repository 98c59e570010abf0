// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide;

import java.awt.Desktop;
import java.net.URI;

public class BrowserUtil {
    /** Opens the URL in the system browser; where there is none, the failure is only printed. */
    public static void browse(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            System.err.println("cannot open " + url + ": " + e);
        }
    }
}
