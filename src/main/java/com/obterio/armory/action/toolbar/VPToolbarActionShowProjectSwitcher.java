/*
 * Toolbar action that opens the shared ProjectSwitcher for the current project, and is enabled
 * only while that switcher isn't already showing. update first lets the base class refresh the
 * presentation and then sets the enabled state. actionPerformed reads the project from the data
 * context and hands it to show without checking it for null.
 */
package com.obterio.armory.action.toolbar;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.obterio.armory.switcher.ProjectSwitcher;
import com.obterio.armory.preview.Messages2;

public class VPToolbarActionShowProjectSwitcher extends VPIToolbarAction implements DumbAware
{
	private static final String RUN_KEY = "action.ourToolbar.showProjectSwitcher.run";
	private static final String CFG_KEY = "action.ourToolbar.showProjectSwitcher.cfg";
	private static final String DSC_KEY = "action.ourToolbar.showProjectSwitcher.dsc";

	public VPToolbarActionShowProjectSwitcher()
	{
		super(Messages2.getMessage(CFG_KEY), Messages2.getMessage(DSC_KEY), AllIcons.General.PackagesTab);
	}

	@Override
	protected String getRunKey()
	{
		return RUN_KEY;
	}

	@Override
	public void update(AnActionEvent e)
	{
		super.update(e);
		Presentation p = e.getPresentation();
		p.setEnabled(true);
		// Disabled while the switcher is already open, and enabled again on the first update after
		// it closes.
		p.setEnabled(!ProjectSwitcher.getInstance().isShowing());
	}

	@Override
	public void actionPerformed(AnActionEvent e)
	{
		Project project = CommonDataKeys.PROJECT.getData(e.getDataContext());
		ProjectSwitcher.getInstance().show(project);
	}
}
