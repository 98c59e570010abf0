// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.util;

/** The stand-in host is IntelliJ IDEA Ultimate (prefix "idea"), not a Community edition; nothing changes that. */
public final class PlatformUtils {
    private static final String PREFIX = "idea";

    public static String getPlatformPrefix() {
        return PREFIX;
    }

    public static boolean isIdeaUltimate() {
        return "idea".equals(PREFIX);
    }

    public static boolean isIdeaCommunity() {
        return "Idea".equals(PREFIX);
    }

    public static boolean isCommunityEdition() {
        return isIdeaCommunity() || "PyCharmCore".equals(PREFIX);
    }

    public static boolean isPhpStorm() {
        return "PhpStorm".equals(PREFIX);
    }

    public static boolean isPyCharm() {
        return "Python".equals(PREFIX) || "PyCharmCore".equals(PREFIX) || "PyCharmEdu".equals(PREFIX);
    }

    public static boolean isWebStorm() {
        return "WebStorm".equals(PREFIX);
    }
}
