/*
 * Callback reporting a reorder as a source string and target int.
 */
package com.obterio.armory.etc.conf.reorderlist;

public interface ReorderListener {
    void onReorder(String source, int target);
}
