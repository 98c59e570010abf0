// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.util.treeView;

public class AbstractTreeBuilder {
    private final AbstractTreeUi myUi;

    public AbstractTreeBuilder(AbstractTreeUi ui) {
        myUi = ui;
    }

    public AbstractTreeUi getUi() {
        return myUi;
    }
}
