/*
 * Listeners are called in the order they were added, once per registration. Each call carries
 * either a tree and node, from notifyNode or notifyListeners, or an element and offset, from
 * notifyElement; the other arguments are null or 0.
 */
package com.obterio.armory.tree.declaration;

import com.intellij.openapi.command.CommandProcessor;
import com.intellij.psi.PsiElement;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;

import java.util.ArrayList;

/**
 * Fans declaration events out to listeners. Constructing it registers it as the owner's
 * declarationDispatcher and adds a command listener scoped to the owner's project.
 */
public class DeclarationDispatcher {

  private ArrayList<DeclarationListener> listeners = new ArrayList<>();

  public ArmoryProjectController owner;
  static final String DECLARATION_COMMAND = "Declaration";

  public DeclarationDispatcher(ArmoryProjectController owner) {
    this.owner = owner;
    this.owner.declarationDispatcher = this;
    // The project is passed as the parent disposable, so the command listener is removed when the
    // project is disposed.
    CommandProcessor.getInstance().addCommandListener(new DeclarationCommandListener(this),
                                                      owner.project);
  }

  public void notifyNode(VPTree fromTree) {
    // Without a selected node no listener is called.
    VpTreeNode node = fromTree.getSelectedNode();
    if (node != null) notifyListeners(fromTree, node);
  }

  public void notifyListeners(VPTree fromTree, VpTreeNode node) {
    for (DeclarationListener l : listeners)
      l.onDeclaration(fromTree, node, null, 0);
  }

  public void notifyElement(PsiElement element, int offset) {
    for (DeclarationListener l : listeners)
      l.onDeclaration(null, null, element, offset);
  }

  public void addListener(DeclarationListener listener) {
    listeners.add(listener);
  }
}
