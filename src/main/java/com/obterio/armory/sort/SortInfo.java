/*
 * Gives a node's stored sort data; TreeSorter treats position -1 as unpinned and reads each
 * child's data by its serialized name.
 */
package com.obterio.armory.sort;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SortInfo {
  int getPosition();

  @Nullable
  String getGroupName();

  @NotNull
  SortInfo getChildInfo(@NotNull String name);

  boolean isBold();

  int getAttrs();
  
  boolean isPinned();
}
