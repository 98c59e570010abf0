/*
 * Opens the IDE settings dialog on this plugin's root settings page, and does nothing when the
 * event has no project. update sets the shown text to the run message on every refresh.
 */
package com.obterio.armory.action.toolbar;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.DumbAware;
import com.obterio.armory.action.IVPDynamicAction;
import com.obterio.armory.etc.conf.VPRootConfigurable;
import com.obterio.armory.preview.Messages2;

public class VPToolbarActionShowSettings extends AnAction implements DumbAware, IVPDynamicAction
{
	private static final String RUN_KEY = "action.ourToolbar.showSettings.run";
	private static final String CFG_KEY = "action.ourToolbar.showSettings.cfg";
	private static final String DSC_KEY = "action.ourToolbar.showSettings.dsc";

	public VPToolbarActionShowSettings()
	{
		super(Messages2.getMessage(CFG_KEY), Messages2.getMessage(DSC_KEY), AllIcons.General.Settings);
	}

	@Override
	public void actionPerformed(AnActionEvent e)
	{
		if(e.getProject() == null) return;
		// The page is chosen by its display name, so a throwaway VPRootConfigurable is created
		// only to read that name.
		ShowSettingsUtil.getInstance().showSettingsDialog(e.getProject(), new VPRootConfigurable().getDisplayName());
	}

	@Override
	public void update(AnActionEvent e)
	{
		e.getPresentation().setText(Messages2.getMessage(RUN_KEY));
	}
}
