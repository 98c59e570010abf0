/*
 * Runs one hook per supported language (Kotlin, Python, PHP, Scala, Groovy, Java) plus a default
 * hook, skipping any language the IDE does not offer or, in the "enabled" variants, that the
 * license lacks. Subclasses implement the seven visit hooks. The four final driver methods decide
 * which hooks run and in what order. A language is "available" when the IDE resolves its language
 * ID, and "enabled" when it is also licensed. Each availability check is made once and kept in
 * static caches that every subclass shares.
 */
package com.obterio.armory.filetypes;

import com.intellij.openapi.fileTypes.FileType;
import com.jetbrains.php.lang.PhpFileType;
import com.jetbrains.python.PythonFileType;
import com.obterio.armory.etc.licensing.LicenseList;

import org.jetbrains.kotlin.idea.KotlinFileType;
import org.jetbrains.plugins.groovy.GroovyFileType;
import org.jetbrains.plugins.scala.ScalaFileType;

public abstract class LanguageDispatcher {

  /**
   * Tri-state cache: 0 means not yet checked, 1 means the language was found and -1 means it was
   * not. The five caches below use the same encoding.
   */
  private static int javaAvailableCache = 0;

  private static int phpAvailableCache = 0;

  private static int pythonAvailableCache = 0;

  private static int groovyAvailableCache = 0;

  private static int scalaAvailableCache = 0;

  private static int kotlinAvailableCache = 0;

  public abstract void visitDefault();

  public abstract void visitJava();

  public abstract void visitGroovy();

  public abstract void visitPhp();

  public abstract void visitPython();

  public abstract void visitScala();

  public abstract void visitKotlin();

  /**
   * Visits licensed and installed languages from Kotlin to Java, then runs visitDefault last. A
   * subclass that ignores calls after its first match therefore gives Kotlin precedence over Java.
   */
  public final void visitEnabled() {
    reset();
    if (isKotlinEnabled()) {
      visitKotlin();
    }
    if (isPythonEnabled()) {
      visitPython();
    }
    if (isPhpEnabled()) {
      visitPhp();
    }
    if (isScalaEnabled()) {
      visitScala();
    }
    if (isGroovyEnabled()) {
      visitGroovy();
    }
    if (isJavaEnabled()) {
      visitJava();
    }
    visitDefault();
  }

  /**
   * Same order as visitEnabled, but gated only on availability, so unlicensed languages are
   * visited too.
   */
  public final void visitAvailable() {
    reset();
    if (isKotlinAvailable()) {
      visitKotlin();
    }
    if (isPythonAvailable()) {
      visitPython();
    }
    if (isPhpAvailable()) {
      visitPhp();
    }
    if (isScalaAvailable()) {
      visitScala();
    }
    if (isGroovyAvailable()) {
      visitGroovy();
    }
    if (isJavaAvailable()) {
      visitJava();
    }
    visitDefault();
  }

  /**
   * Reverse order: visitDefault first, then Java through Kotlin, so the Kotlin hook is the last to
   * touch any shared state.
   */
  public final void visitEnabledReversed() {
    reset();
    visitDefault();
    if (isJavaEnabled()) {
      visitJava();
    }
    if (isGroovyEnabled()) {
      visitGroovy();
    }
    if (isScalaEnabled()) {
      visitScala();
    }
    if (isPhpEnabled()) {
      visitPhp();
    }
    if (isPythonEnabled()) {
      visitPython();
    }
    if (isKotlinEnabled()) {
      visitKotlin();
    }
  }

  /**
   * Reverse order gated only on availability.
   */
  public final void visitAvailableReversed() {
    reset();
    visitDefault();
    if (isJavaAvailable()) {
      visitJava();
    }
    if (isGroovyAvailable()) {
      visitGroovy();
    }
    if (isScalaAvailable()) {
      visitScala();
    }
    if (isPhpAvailable()) {
      visitPhp();
    }
    if (isPythonAvailable()) {
      visitPython();
    }
    if (isKotlinAvailable()) {
      visitKotlin();
    }
  }

  /**
   * Accepts both Java source and compiled class file types, while isJavaSource accepts source
   * only.
   */
  public static boolean isJavaLike(FileType fileType) {
    return ((fileType instanceof com.intellij.ide.highlighter.JavaFileType) || (fileType instanceof com.intellij.ide.highlighter.JavaClassFileType));
  }

  public static boolean isJavaSource(FileType fileType) {
    return (fileType instanceof com.intellij.ide.highlighter.JavaFileType);
  }

  public static boolean isGroovyFile(FileType fileType) {
    return (fileType instanceof GroovyFileType);
  }

  public static boolean isScalaFile(FileType fileType) {
    return (fileType instanceof ScalaFileType);
  }

  public static boolean isPythonFile(FileType fileType) {
    return (fileType instanceof PythonFileType);
  }

  public static boolean isPhpFile(FileType fileType) {
    return (fileType instanceof PhpFileType);
  }

  public static boolean isKotlinFile(FileType fileType) {
    return (fileType instanceof KotlinFileType);
  }

  /**
   * Availability is checked first, so the license is consulted only for languages the IDE actually
   * has.
   */
  public static boolean isJavaEnabled() {
    if (!isJavaAvailable()) {
      return false;
    }
    return LicenseList.getInstance().hasFeature("java_ext");
  }

  public static boolean isPhpEnabled() {
    if (!isPhpAvailable()) {
      return false;
    }
    return LicenseList.getInstance().hasFeature("php_ext");
  }

  public static boolean isPythonEnabled() {
    if (!isPythonAvailable()) {
      return false;
    }
    return LicenseList.getInstance().hasFeature("python_ext");
  }

  public static boolean isGroovyEnabled() {
    if (!isGroovyAvailable()) {
      return false;
    }
    return LicenseList.getInstance().hasFeature("groovy_ext");
  }

  public static boolean isScalaEnabled() {
    if (!isScalaAvailable()) {
      return false;
    }
    return LicenseList.getInstance().hasFeature("scala_ext");
  }

  /**
   * Kotlin is gated by the same "java_ext" feature as Java, so one licensed feature turns on both.
   */
  public static boolean isKotlinEnabled() {
    if (!isKotlinAvailable()) {
      return false;
    }
    return LicenseList.getInstance().hasFeature("java_ext");
  }

  private static void reset() {
  }

  /**
   * The first call resolves the ID through Language.findLanguageByID and caches the outcome. Later
   * calls read only the cache, so a language registered after the first check is not noticed.
   */
  public static boolean isJavaAvailable() {
    if (javaAvailableCache == 0) {
      javaAvailableCache = (com.intellij.lang.Language.findLanguageByID("JAVA") == null) ? -1 : 1;
    }
    return (javaAvailableCache == 1);
  }

  public static boolean isPhpAvailable() {
    if (phpAvailableCache == 0) {
      phpAvailableCache = (com.intellij.lang.Language.findLanguageByID("PHP") == null) ? -1 : 1;
    }
    return (phpAvailableCache == 1);
  }

  public static boolean isPythonAvailable() {
    if (pythonAvailableCache == 0) {
      pythonAvailableCache = (com.intellij.lang.Language.findLanguageByID("Python") == null) ? -1 : 1;
    }
    return (pythonAvailableCache == 1);
  }

  public static boolean isGroovyAvailable() {
    if (groovyAvailableCache == 0) {
      groovyAvailableCache = (com.intellij.lang.Language.findLanguageByID("Groovy") == null) ? -1 : 1;
    }
    return (groovyAvailableCache == 1);
  }

  public static boolean isScalaAvailable() {
    if (scalaAvailableCache == 0) {
      scalaAvailableCache = (com.intellij.lang.Language.findLanguageByID("Scala") == null) ? -1 : 1;
    }
    return (scalaAvailableCache == 1);
  }

  public static boolean isKotlinAvailable() {
    if (kotlinAvailableCache == 0) {
      // Each lookup passes its exact ID string, so Kotlin's is lowercase while Java's is "JAVA".
      kotlinAvailableCache = (com.intellij.lang.Language.findLanguageByID("kotlin") == null) ? -1 : 1;
    }
    return (kotlinAvailableCache == 1);
  }
}
