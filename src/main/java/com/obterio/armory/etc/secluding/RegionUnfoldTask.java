/*
 * Batch folding step that removes RegionFoldingSecluder's leading and trailing folds, skipping
 * whichever one is null.
 */
package com.obterio.armory.etc.secluding;

class RegionUnfoldTask implements Runnable {
    final RegionFoldingSecluder owner;

    RegionUnfoldTask(RegionFoldingSecluder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.unfoldRegion(owner.leadingFold);
        owner.unfoldRegion(owner.trailingFold);
    }
}
