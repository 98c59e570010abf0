/*
 * Null-object SortInfo for nodes with no stored settings: position -1, no name or group, unpinned,
 * and every child lookup returns the shared empty node.
 */
package com.obterio.armory.sort;

import org.jetbrains.annotations.NotNull;

final class EmptyNodeInfo implements SortInfo {
  @Override
  public int getPosition() {
    return -1;
  }

  public String getName() {
    return null;
  }

  @Override
  public String getGroupName() {
    return null;
  }

  @Override
  public boolean isBold() {
    return false;
  }

  @Override
  @NotNull
  public SortInfo getChildInfo(@NotNull String name) {
    return NodeInfoManager.EMPTY_NODE;
  }

  @Override
  public boolean isPinned() {
    return false;
  }

  @Override
  public int getAttrs() {
    return 0;
  }

  /**
   * Does nothing, so the shared instance never changes.
   */
  public void setOrder(int order) {
  }
}
