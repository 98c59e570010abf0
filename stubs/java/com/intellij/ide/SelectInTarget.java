// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide;

/** A view that can show (select) the element of a SelectInContext. */
public interface SelectInTarget {
    boolean canSelect(SelectInContext context);

    void selectIn(SelectInContext context, boolean requestFocus);

    String getToolWindowId();

    String getMinorViewId();

    float getWeight();
}
