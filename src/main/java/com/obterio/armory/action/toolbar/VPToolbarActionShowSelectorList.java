/*
 * Toolbar action that opens a new WorkspaceList built on the current project's
 * ArmoryProjectController. actionPerformed returns quietly when the event has no project or the
 * project has no controller. The run text key reaches the base class through getRunKey.
 */
package com.obterio.armory.action.toolbar;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;
import com.obterio.armory.workspace.WorkspaceList;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.Messages2;

public class VPToolbarActionShowSelectorList extends VPIToolbarAction
{
	private static final String RUN_KEY = "action.ourToolbar.showTreeSelector.run";
	private static final String CFG_KEY = "action.ourToolbar.showTreeSelector.cfg";
	private static final String DSC_KEY = "action.ourToolbar.showTreeSelector.dsc";

	public VPToolbarActionShowSelectorList()
	{
		super(Messages2.getMessage(CFG_KEY), Messages2.getMessage(DSC_KEY), AllIcons.General.MoreTabs);
	}

	@Override
	protected String getRunKey()
	{
		return RUN_KEY;
	}

	@Override
	public void actionPerformed(AnActionEvent e)
	{
		Project project = e.getProject();
		if(project == null) return;
		ArmoryProjectController controller = ArmoryProjectController.getInstance(project);
		if(controller == null) return;
		// A fresh list is built on every invocation, and nothing is kept between clicks.
		new WorkspaceList(controller).show();
	}
}
