/*
 * Toolbar action that opens the controller's history popup. It inherits the enablement rule and
 * the balloon helper from the toolbar base, and while the IDE is indexing it shows the balloon
 * instead of the popup.
 */
package com.obterio.armory.action.toolbar;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.Messages2;

public class VPToolbarActionShowHistoryList extends VPIToolbarAction {
	private static final String RUN_KEY = "action.ourToolbar.showHistoryList.run";
	private static final String CFG_KEY = "action.ourToolbar.showHistoryList.cfg";
	private static final String DSC_KEY = "action.ourToolbar.showHistoryList.dsc";

	public VPToolbarActionShowHistoryList() {
		super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), AllIcons.General.MessageHistory);
	}

	@Override
	protected String getRunKey() {
		return RUN_KEY;
	}

	@Override
	public void actionPerformed(AnActionEvent e) {
		Project project = e.getProject();
		if (project == null)
			return;

		ArmoryProjectController controller = ArmoryProjectController.getInstance(project);
		if (controller == null)
			return;

		// The dumb-mode check comes after the project and controller checks, so the balloon only
		// appears when a controller exists.
		if (DumbService.getInstance(project).isDumb()) {
			showBalloon(e, null);
			return;
		}

		// The popup belongs to the project's controller, so each project shows its own history.
		controller.historyPopup.show();
	}
}
