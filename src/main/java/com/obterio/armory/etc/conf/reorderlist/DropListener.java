/*
 * Callback with one no-argument method, onDrop, which ReorderableList stores through
 * setDropListener.
 */
package com.obterio.armory.etc.conf.reorderlist;

public interface DropListener {
    public void onDrop();
}
