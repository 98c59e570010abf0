/*
 * Toggles one sort scheme between grouped order and its chosen sort type; the entry is labelled
 * with the scheme's parent name.
 */
package com.obterio.armory.action.sort;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;
import com.obterio.armory.action.VPNotUsedException;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.sort.SortContextRegistry;
import com.obterio.armory.sort.SortSchemes;

public class VPSortAsIsAction extends AnAction {
	SortSchemes sortConfig;

	public VPSortAsIsAction(SortSchemes sortConfig) {
		super(sortConfig.parentName);
		this.sortConfig = sortConfig;
	}

	@Override
	public void actionPerformed(AnActionEvent e) {
		Project project = e.getProject();
		if (project == null)
			return;

		ArmoryProjectController controller = ArmoryProjectController.getInstance(project);
		if (controller == null)
			return;

		// Flips the shared scheme object, which the sort-type entries also read. It then reloads
		// the controller so the tree reflects the new order, and saves the registry's schemes.
		sortConfig.grouped = !sortConfig.grouped;
		controller.reload();
		SortContextRegistry.getInstance().saveScheme();
	}

	@Override
	public void update(AnActionEvent e) {
		// The checkmark reflects the grouped state at update time. The entry is enabled only when
		// there is a project with a controller.
		if (sortConfig.grouped)
			e.getPresentation().setIcon(AllIcons.Actions.Checked);

		try {
			Project project = e.getProject();
			if (project == null)
				throw new VPNotUsedException();

			if (ArmoryProjectController.getInstance(project) == null)
				throw new VPNotUsedException();

			e.getPresentation().setEnabled(true);
		} catch (VPNotUsedException ex) {
			e.getPresentation().setEnabled(false);
		}
	}
}
