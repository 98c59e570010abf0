/*
 * Turns each declaration visit into a history entry at the front of the popup's model, after first
 * recording the visited offset for the element.
 */
package com.obterio.armory.history;

import com.intellij.openapi.util.Disposer;
import com.intellij.psi.PsiElement;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.filetypes.tree.OffsetRecorder;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.tree.declaration.DeclarationListener;

class NavigationListener implements DeclarationListener {
    final HistoryPopup owner;

    NavigationListener(HistoryPopup popup) {
        owner = popup;
    }

    @Override
    public void onDeclaration(VPTree location, VpTreeNode node, PsiElement element, int offset) {
        // Pruning first keeps dead entries from being matched or counted against the size cap.
        owner.removeStale();
        if (element != null)
            OffsetRecorder.record(owner.project, element, offset);

        HistoryEntry newEntry;

        try {
            newEntry = HistoryEntry.create(owner.project, node, location, element);
        }
        catch (MissingElementException ignore) {
            return;
        }
        catch (Exception ex) {
            ex.printStackTrace(ArmoryLog.stdoutStream());
            return;
        }

        // Uses HistoryEntry.equals. If the entry is already first, only its location is refreshed
        // and the new entry is disposed. Otherwise the older copy is disposed and the new entry
        // goes to the top.
        int index = owner.model.indexOf(newEntry);
        if (index == 0) {
            // A null location leaves the stored one as it is.
            if (location != null)
                ((HistoryEntry) owner.model.get(index)).setLocation(location);

            Disposer.dispose(newEntry);
            return;
        }

        if (index != -1) {
            Disposer.dispose((HistoryEntry) owner.model.get(index));
            owner.model.remove(index);
        }

        owner.model.add(0, newEntry);
        // Trims from the end and disposes each dropped entry, so the model holds at most MAX_SIZE
        // entries and the oldest go first.
        while (owner.model.getSize() > HistoryPopup.MAX_SIZE) {
            index = owner.model.getSize() - 1;
            Disposer.dispose((HistoryEntry) owner.model.get(index));
            owner.model.remove(index);
        }
    }
}
