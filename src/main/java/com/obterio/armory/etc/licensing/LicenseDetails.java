/*
 * Defines the read-only view of a license that License implements. It also holds the feature ids
 * it recognises, IDE platform names and a fixed table from language labels to extension ids.
 */
package com.obterio.armory.etc.licensing;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

public interface LicenseDetails {

    String BASE = "base";
    String JAVA_EXT = "java_ext";
    String PHP_EXT = "php_ext";
    String PYTHON_EXT = "python_ext";
    String SCALA_EXT = "scala_ext";
    String GROOVY_EXT = "groovy_ext";
    String KOTLIN_EXT = "kotlin_ext";
    String IDEA_COMMUNITY = "IdeaCommunity";
    String IDEA_ULTIMATE = "IdeaUltimate";
    String PHPSTORM = "PhpStorm";
    String PYCHARM = "PyCharm";
    String ANDROID_STUDIO = "AndroidStudio";
    String WEBSTORM = "WebStorm";

    /**
     * Built once when the interface is initialised; the unmodifiable wrapper makes put and remove
     * throw.
     */
    Map<String, String> EXTENSION_NAMES = Collections.unmodifiableMap(new ExtensionNameMap());

    boolean hasFeature(String id);

    boolean isExpired();

    boolean isTrial();

    boolean isUpdateExpired();

    boolean isValid();

    String getTypeName();

    String getEmail();

    String getOwner();

    Date getUpdatesUntil();
}
