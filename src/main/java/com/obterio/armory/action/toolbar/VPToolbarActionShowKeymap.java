/*
 * Opens the IDE settings dialog on the page named "Keymap (Hotkeys)" for the event's project, and
 * does nothing when the event carries no project. The constructor takes the name and description
 * from the message bundle. update replaces the shown text with the run message on every refresh.
 */
package com.obterio.armory.action.toolbar;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.DumbAware;
import com.obterio.armory.action.IVPDynamicAction;
import com.obterio.armory.preview.Messages2;

public class VPToolbarActionShowKeymap extends AnAction implements DumbAware, IVPDynamicAction
{
	private static final String RUN_KEY = "action.ourToolbar.keymap.run";
	private static final String CFG_KEY = "action.ourToolbar.keymap.cfg";
	private static final String DSC_KEY = "action.ourToolbar.keymap.dsc";

	public VPToolbarActionShowKeymap()
	{
		super(Messages2.getMessage(CFG_KEY), Messages2.getMessage(DSC_KEY), AllIcons.General.KeyboardShortcut);
	}

	@Override
	public void actionPerformed(AnActionEvent e)
	{
		if(e.getProject() == null) return;
		ShowSettingsUtil.getInstance().showSettingsDialog(e.getProject(), "Keymap (Hotkeys)");
	}

	@Override
	public void update(AnActionEvent e)
	{
		e.getPresentation().setText(Messages2.getMessage(RUN_KEY));
	}
}
