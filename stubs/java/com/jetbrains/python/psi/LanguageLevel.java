// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.python.psi;

public enum LanguageLevel {
    PYTHON30
}
