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
  public boolean isGroupHead() {
    return false;
  }

  @Override
  @NotNull
  public SortInfo withGroupName(@NotNull String name) {
    return NodeInfoManager.EMPTY_NODE;
  }

  @Override
  public boolean isPinned() {
    return false;
  }

  @Override
  public int getWeight() {
    return 0;
  }

  public void setOrder(int order) {
  }
}
