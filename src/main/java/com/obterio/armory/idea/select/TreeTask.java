package com.obterio.armory.idea.select;

/**
 * A task on the IDE tree behind the trees: it saves the tree's state and restores it while showing
 * its progress.
 */
abstract class TreeTask {
    abstract void saveState();

    abstract void showProgress();
}
