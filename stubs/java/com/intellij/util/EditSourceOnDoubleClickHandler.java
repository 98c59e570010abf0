// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.util;

import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.pom.Navigatable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class EditSourceOnDoubleClickHandler {
    /**
     * A left double-click on a leaf row opens the navigatables of the tree's data context, then runs
     * {@code whenPerformed}; on other rows the tree expands or collapses the row.
     */
    public static void install(JTree tree, Runnable whenPerformed) {
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() != 2 || !SwingUtilities.isLeftMouseButton(e))
                    return;
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (path == null || !tree.getModel().isLeaf(path.getLastPathComponent()))
                    return;
                Navigatable[] targets = CommonDataKeys.NAVIGATABLE_ARRAY.getData(DataManager.getInstance().getDataContext(tree));
                if (targets != null)
                    for (Navigatable target : targets)
                        if (target.canNavigate())
                            target.navigate(true);
                whenPerformed.run();
            }
        });
    }
}
