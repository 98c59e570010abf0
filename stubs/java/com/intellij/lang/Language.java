// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.lang;

import com.intellij.lang.java.JavaLanguage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A language registers itself by id when created; the host always has Java. */
public class Language {
    private static final Map<String, Language> ourRegistered = new ConcurrentHashMap<>();

    public static final Language ANY = new Language("");

    private final String myID;

    protected Language(String id) {
        myID = id;
        ourRegistered.put(id, this);
    }

    public String getID() {
        return myID;
    }

    public String getDisplayName() {
        return myID;
    }

    /** The host has the Java, Groovy, Kotlin, Scala, Python and PHP plug-ins, so all their languages are registered. */
    public static Language findLanguageByID(String id) {
        JavaLanguage.INSTANCE.getID();
        org.jetbrains.plugins.groovy.GroovyLanguage.INSTANCE.getID();
        org.jetbrains.kotlin.idea.KotlinLanguage.INSTANCE.getID();
        org.jetbrains.plugins.scala.ScalaLanguage.INSTANCE.getID();
        com.jetbrains.python.PythonLanguage.INSTANCE.getID();
        com.jetbrains.php.lang.PhpLanguage.INSTANCE.getID();
        return id == null ? null : ourRegistered.get(id);
    }

    @Override
    public String toString() {
        return "Language: " + myID;
    }
}
