// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide;

import java.awt.Desktop;
import java.net.URI;

public class BrowserUtil {
    /** The URL last asked to be opened, or null. */
    public static volatile String lastUrl;

    /** Opens the URL in the system browser; where there is none, the failure is only printed. */
    public static void browse(String url) {
        lastUrl = url;
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            System.err.println("cannot open " + url + ": " + e);
        }
    }
}
