/*
 * Shared base for moving focus between neighbouring trees in a group. actionPerformed finds the
 * selected tree, locates its holder in the group's tabs list, and activates the holder one step
 * away, forward or back according to the flag that subclasses set. update shows the subclass's run
 * text and enables the action only when a tree is found.
 */
package com.obterio.armory.action.tree;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbAware;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.groups.TreeGroup;
import com.obterio.armory.tree.VPTree;

import javax.swing.Icon;

public abstract class VPActionTreeLR extends VPInTreeAction implements DumbAware
{
	protected boolean forward = true;

	public VPActionTreeLR(String message, String description, Icon icon)
	{
		super(message,description,icon);
	}

	protected abstract String runKey();

	@Override
	public void actionPerformed(AnActionEvent e)
	{
		VPTree tree = getSelectedTree(e);
		if(tree == null) return;
		TreeGroup group = tree.holder.group;

		if(forward)
		{
			// The tree's position in its group's tree list, or -1 when it isn't listed there.
			int idx = group.tabs.indexOf(tree.holder);
			if(idx == -1) return;
			// At either end the move stops rather than wrapping: with 3 tabs, index 2 has no next
			// tab and index 0 has no previous one.
			if(idx >= group.tabs.size() - 1) return;
			group.tabs.get(idx + 1).tree.activate();
		}else
		{
			int idx = group.tabs.indexOf(tree.holder);
			if(idx == -1) return;
			if(idx < 1) return;
			group.tabs.get(idx - 1).tree.activate();
		}

	}

	@Override
	public void update(AnActionEvent e)
	{
		e.getPresentation().setText(runKey());
		e.getPresentation().setEnabled(getTreeForPresentation(e) != null);
	}
}
