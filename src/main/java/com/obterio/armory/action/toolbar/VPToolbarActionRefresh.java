/*
 * Rebuilds the plugin's tool window and its controller from scratch. It keeps the old window's
 * anchor and icon, unregisters the window id and registers it again, then hides and disposes the
 * old controller and builds a new one on the new window. While the IDE is indexing it refuses and
 * shows a balloon instead.
 */
package com.obterio.armory.action.toolbar;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowAnchor;
import com.intellij.openapi.wm.ToolWindowManager;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.Messages2;

import javax.swing.Icon;

public class VPToolbarActionRefresh extends VPIToolbarAction {
	private static final String RUN_KEY = "action.ourToolbar.Refresh.run";
	private static final String CFG_KEY = "action.ourToolbar.Refresh.cfg";
	private static final String DSC_KEY = "action.ourToolbar.Refresh.dsc";

	public VPToolbarActionRefresh() {
		super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), AllIcons.Actions.Refresh);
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

		// During dumb mode, a balloon with the default not-on-index message replaces the refresh.
		if (DumbService.getInstance(project).isDumb()) {
			showBalloon(e, null);
			return;
		}

		// re-register the tool window and recreate the controller
		ToolWindowAnchor anchor = controller.toolWindow.getAnchor();
		Icon icon = controller.toolWindow.getIcon();

		// The id must be unregistered before it can be registered again. The anchor and icon were
		// read beforehand because the old window is gone after this call.
		ToolWindowManager.getInstance(project).unregisterToolWindow("Armory");
		ToolWindow toolWindow = ToolWindowManager.getInstance(project).registerToolWindow("Armory", false, anchor);
		toolWindow.setIcon(icon);
		// The old controller is hidden and disposed only after the new window exists. The new
		// controller is built on the re-registered window; nothing here keeps a reference to it.
		controller.hide();
		controller.dispose();
		new ArmoryProjectController(project, toolWindow);
	}
}
