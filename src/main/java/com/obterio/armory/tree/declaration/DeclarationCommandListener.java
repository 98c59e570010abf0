/*
 * Listens to commands of the dispatcher's project. When a command named DECLARATION_COMMAND
 * finishes, it finds the PSI element at the caret of the selected text editor. The matching tree
 * node goes to the dispatcher if one exists; otherwise the raw element and its offset do. The
 * other callbacks do nothing.
 */
package com.obterio.armory.tree.declaration;

import com.intellij.openapi.command.CommandEvent;
import com.intellij.openapi.command.CommandListener;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.psi.PsiDocumentManager;
import com.obterio.armory.preview.TreeNodeUtil;
import com.obterio.armory.tree.VpTreeNode;

import org.jetbrains.annotations.Nullable;

class DeclarationCommandListener implements CommandListener {

  final DeclarationDispatcher dispatcher;

  DeclarationCommandListener(DeclarationDispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }

  @Nullable
  CommandItem buildCommandItem(CommandEvent event) {
    // Events from any other project, or with no project, give null, so only the owner's project is
    // handled.
    if (event.getProject() != dispatcher.owner.project) return null;

    CommandItem item = new CommandItem();

    item.editor = FileEditorManager.getInstance(dispatcher.owner.project).getSelectedTextEditor();
    if (item.editor == null) return null;

    // get file at selected position
    item.file = PsiDocumentManager.getInstance(dispatcher.owner.project).getPsiFile(item.editor.getDocument());
    if (item.file == null) return null;

    // get element at position under cursor
    int offset = item.editor.getCaretModel().getOffset();
    item.element = item.file.findElementAt(offset);
    // With no element at the caret the whole file is used, and the offset stays 0.
    if (item.element == null) {
      item.element = item.file;
    } else {
      item.element = TreeNodeUtil.normalizePsiElementFromEditor(item.element, offset);
      item.offset = offset;
    }

    return item;
  }

  @Override
  public void commandStarted(CommandEvent event) {

  }

  @Override
  public void commandFinished(CommandEvent event) {
    // All commands with any other name are ignored.
    if (DeclarationDispatcher.DECLARATION_COMMAND.equals(event.getCommandName())) {
      CommandItem item = buildCommandItem(event);
      if (item != null && item.element != null) {
        // A tree node takes priority; listeners then get the node with no source tree, and element
        // and offset only when no node matches.
        VpTreeNode node = TreeNodeUtil.findTreeItem(dispatcher.owner, item.element);
        if (node != null)
          dispatcher.notifyListeners(null, node);
        else
          dispatcher.notifyElement(item.element, item.offset);
      }
    }
  }


  @Override
  public void beforeCommandFinished(CommandEvent event) {

  }

  @Override
  public void undoTransparentActionStarted() {

  }

  @Override
  public void undoTransparentActionFinished() {

  }
}
