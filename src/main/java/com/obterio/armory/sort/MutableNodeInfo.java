/*
 * Writable view of per-node sort settings, adding setters and on-demand child creation by name to
 * the read-only SortInfo queries.
 */
package com.obterio.armory.sort;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MutableNodeInfo extends SortInfo {
  void setOrder(int order);

  void setOwnGroup(@Nullable String name);

  @NotNull
  MutableNodeInfo ensureChildInfo(@NotNull String name);

  void renameChild(String oldName, String newName);

  void setBold(boolean bold);

  void setAttrs(int attrs);
}
