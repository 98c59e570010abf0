/*
 * Moves focus to the previous tree in the current tree's group by setting the inherited forward
 * flag to false. All lookup and bounds checks happen in VPActionTreeLR.
 */
package com.obterio.armory.action.tree;

import com.obterio.armory.preview.Messages2;

public class VPActionPrevTree extends VPActionTreeLR
{
	private static final String RUN_KEY = "action.tree.focusPrev.run";
	private static final String CFG_KEY = "action.tree.focusPrev.cfg";
	private static final String DSC_KEY = "action.tree.focusPrev.dsc";

	public VPActionPrevTree()
	{
		super(Messages2.getMessage(CFG_KEY), Messages2.getMessage(DSC_KEY), null);
		forward = false;
	}

	@Override
	protected String runKey()
	{
		return Messages2.getMessage(RUN_KEY);
	}
}
