// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.pom;

public interface Navigatable {
    void navigate(boolean requestFocus);

    boolean canNavigate();

    boolean canNavigateToSource();
}
