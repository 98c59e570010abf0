/*
 * Serves as the content panel that LayeredTreePanel creates. As a two-pane IDE view it logs the
 * element and passes selection requests to the controller's treePanelHolder. As a data provider it
 * answers from the current tree, or returns null when no tree is current.
 */
package com.obterio.armory.preview;

import com.intellij.ide.TwoPaneIdeView;
import com.intellij.openapi.actionSystem.DataProvider;
import com.intellij.psi.PsiElement;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.tree.VPTree;

import javax.swing.JPanel;

class TwoPaneViewPanel extends JPanel implements TwoPaneIdeView, DataProvider {
    final LayeredTreePanel owner;

    TwoPaneViewPanel(LayeredTreePanel owner) {
        this.owner = owner;
    }

    public void selectElement(PsiElement element, boolean selectInActivePanel) {
        ArmoryLog.log(element + "");
        this.owner.owner.treePanelHolder.selectInTree(element, false);
    }

    public Object getData(String dataId) {
        VPTree current = this.owner.owner.getCurrentItem();
        if (current != null) {
            return current.getData(dataId);
        }
        return null;
    }
}
