// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui.components.labels;

public interface LinkListener<T> {
    void linkSelected(LinkLabel aSource, T aLinkData);
}
