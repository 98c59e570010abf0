/*
 * Batch folding step that removes every fold region in FoldingSecluder's editor.
 */
package com.obterio.armory.etc.secluding;

class UnfoldAllTask implements Runnable {
    final FoldingSecluder owner;

    UnfoldAllTask(FoldingSecluder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.unfoldAll();
    }
}
