/*
 * A select-in target that SelectInNavigatable registers only while a binary file opens. It accepts
 * every context and only logs on selection. It has no tool window or minor view, and it reports a
 * fixed weight.
 */
package com.obterio.armory.filetypes;

import com.intellij.ide.SelectInContext;
import com.intellij.ide.SelectInTarget;
import com.obterio.armory.ArmoryLog;

class SelectInTargetAdapter implements SelectInTarget {

  final SelectInNavigatable owner;

  SelectInTargetAdapter(SelectInNavigatable owner) {
    this.owner = owner;
  }

  @Override
  public boolean canSelect(SelectInContext selectInContext) {
    ArmoryLog.log("");
    return true;
  }

  @Override
  public void selectIn(SelectInContext selectInContext, boolean requestFocus) {
    ArmoryLog.log("");
  }

  @Override
  public String getToolWindowId() {
    return null;
  }

  @Override
  public String getMinorViewId() {
    return null;
  }

  @Override
  public float getWeight() {
    return -98765;
  }

}
