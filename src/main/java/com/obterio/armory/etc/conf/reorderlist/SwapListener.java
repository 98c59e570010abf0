/*
 * Callback reporting a swap between a source and a target int.
 */
package com.obterio.armory.etc.conf.reorderlist;

public interface SwapListener {
    void onSwap(int source, int target);
}
