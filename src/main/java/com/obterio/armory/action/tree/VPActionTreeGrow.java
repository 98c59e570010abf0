package com.obterio.armory.action.tree;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.preview.Messages2;

public class VPActionTreeGrow extends VPInTreeAction
{
	private static final String RUN_KEY = "action.tree.grow.run";
	private static final String CFG_KEY = "action.tree.grow.cfg";
	private static final String DSC_KEY = "action.tree.grow.dsc";

	public VPActionTreeGrow()
	{
		super(Messages2.getMessage(CFG_KEY), Messages2.getMessage(DSC_KEY), null);
	}

	@Override
	public void actionPerformed(AnActionEvent e)
	{
		VPTree tree = getSelectedTree(e);
		if(tree == null) return;
		// Passing true grows the tree within its group's layout; the shrink action passes false.
		tree.holder.group.layout.resize(tree.holder, true);
	}

	@Override
	public void update(AnActionEvent e)
	{
		e.getPresentation().setText(Messages2.getMessage(RUN_KEY));
		// Enabled only when a tree can be found; actionPerformed looks the tree up again and still
		// checks for null.
		e.getPresentation().setEnabled(getTreeForPresentation(e) != null);
	}
}
