/*
 * Base for actions placed in a tree box's header. It finds the target tree by walking from the
 * clicked component up to its TabBodyPanel. When the event has no such mouse source, it falls back
 * to the selected tree. In the header caption place the action is always enabled; elsewhere it is
 * enabled only when some tree can be found.
 */
package com.obterio.armory.action.box;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbAware;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.tree.TabBodyPanel;
import com.obterio.armory.tree.VPTree;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;

public abstract class VPITreeHeaderAction extends VPInTreeAction
        implements DumbAware {
    /**
     * Place id that update compares against e.getPlace() to skip the tree lookup.
     */
    public static final String TREE_CAPTION_PLACE = "vpa.place.tree-caption";

    public VPITreeHeaderAction(String text, String description, Icon icon) {
        super(text, description, icon);
    }

    /**
     * Walks up from the mouse source to the nearest TabBodyPanel and returns its box's tree.
     * Returns null for non-mouse input, a non-JComponent source or no TabBodyPanel ancestor.
     */
    protected VPTree getHeaderTree(AnActionEvent e) {
        InputEvent inputEvent = e.getInputEvent();
        // take the owner component
        if (!(inputEvent instanceof MouseEvent)) {
            return null;
        }
        Object source = inputEvent.getSource();
        if (source == null) {
            return null;
        }
        if (!(source instanceof JComponent)) {
            return null;
        }
        Component comp = (Component) source;
        // Climbs getParent() until a TabBodyPanel is found; reaching the top with none yields
        // null.
        while (comp != null) {
            if (comp instanceof TabBodyPanel) {
                return ((TabBodyPanel) comp).tab.tree;
            }
            comp = comp.getParent();
        }
        return null;
    }

    protected VPTree getTreeOrFallback(AnActionEvent e) {
        VPTree tree = getHeaderTree(e);
        if (tree != null) {
            // Only a tree found from the header is activated; the context fallback is returned as
            // is.
            tree.activate();
        }
        if (tree == null) {
            // use selected
            tree = findTreeInContext(e);
        }
        return tree;

    }

    @Override
    public void update(AnActionEvent e) {
        // In the caption the tree is not looked up at all, so the button stays enabled even before
        // any box is selected.
        if (TREE_CAPTION_PLACE.equals(e.getPlace())) {
            e.getPresentation().setEnabled(true);
            return;
        }
        // Because this calls getTreeOrFallback, an update under a mouse event also activates the
        // header tree it finds.
        e.getPresentation().setEnabled(getTreeOrFallback(e) != null);
    }
}
