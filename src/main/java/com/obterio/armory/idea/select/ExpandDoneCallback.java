package com.obterio.armory.idea.select;

import javax.swing.SwingUtilities;

/**
 * Given to the tree UI's expand, which may call it off the event thread; the callback is queued on
 * the event thread.
 */
class ExpandDoneCallback implements Runnable {
    final TreeStateSaver owner;
    final ExpandCallback callback;

    ExpandDoneCallback(TreeStateSaver owner, ExpandCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override public void run() {
        SwingUtilities.invokeLater(this.callback);
    }
}
