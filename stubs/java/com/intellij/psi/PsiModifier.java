// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi;

public interface PsiModifier {
    String PUBLIC = "public";
    String PRIVATE = "private";
    String STATIC = "static";
    String FINAL = "final";
}
