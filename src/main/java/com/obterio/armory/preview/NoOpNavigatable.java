/*
 * A Navigatable that reports it can navigate neither anywhere nor to source, and whose navigate
 * call does nothing.
 */
package com.obterio.armory.preview;

import com.intellij.pom.Navigatable;

final class NoOpNavigatable implements Navigatable {
    NoOpNavigatable() {
    }

    @Override
    public void navigate(boolean requestFocus) {
    }

    @Override
    public boolean canNavigate() {
        return false;
    }

    @Override
    public boolean canNavigateToSource() {
        return false;
    }
}
