/*
 * Forwards every insert, remove and attribute change in the text field's document to
 * syncFromInput, keeping the dialog's text and list selection aligned.
 */
package com.obterio.armory.tree.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class GroupDocumentListener implements DocumentListener
{
  final GroupElementsDialog owner;

  GroupDocumentListener(GroupElementsDialog owner) {
    this.owner = owner;
  }

  public void insertUpdate(DocumentEvent e) {
    owner.syncFromInput();
  }

  public void removeUpdate(DocumentEvent e) {
    owner.syncFromInput();
  }

  public void changedUpdate(DocumentEvent e) {
    owner.syncFromInput();
  }
}
