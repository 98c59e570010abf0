/*
 * Builds a sorted table from language labels to extension feature ids. TreeMap sorts
 * case-sensitively, so iteration order is Groovy, JAVA, PHP, Python, Scala, kotlin.
 */
package com.obterio.armory.etc.licensing;

import java.util.TreeMap;

final class ExtensionNameMap extends TreeMap<String, String> {

    ExtensionNameMap() {
        put("JAVA", LicenseDetails.JAVA_EXT);
        put("PHP", LicenseDetails.PHP_EXT);
        put("Python", LicenseDetails.PYTHON_EXT);
        put("Groovy", LicenseDetails.GROOVY_EXT);
        put("Scala", LicenseDetails.SCALA_EXT);
        put("kotlin", LicenseDetails.KOTLIN_EXT);
    }
}
