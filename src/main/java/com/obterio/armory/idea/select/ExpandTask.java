package com.obterio.armory.idea.select;

import javax.swing.SwingUtilities;

/**
 * Started on its own thread by showProgress; hands the saver's loader to the event thread, where
 * the IDE tree is expanded.
 */
class ExpandTask implements Runnable {
    final TreeStateSaver owner;

    ExpandTask(TreeStateSaver owner) {
        this.owner = owner;
    }

    @Override public void run() {
        SwingUtilities.invokeLater(this.owner.loader);
    }
}
