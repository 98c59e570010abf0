/*
 * Builds a popup submenu for one fixed sort scheme, given at construction, and refills it on every
 * update with the same entries the context sort menu uses. It is shown only when the event has a
 * project and that project has a controller; otherwise VPNotUsedException hides it.
 */
package com.obterio.armory.action.sort;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.project.Project;
import com.obterio.armory.action.VPNotUsedException;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.sort.SortSchemes;

public class VPActionGroupSortCtx extends DefaultActionGroup {
	public SortSchemes sortConfig;

	public VPActionGroupSortCtx(SortSchemes sortConfig) {
		super();

		this.sortConfig = sortConfig;
	}

	@Override
	public void update(AnActionEvent e) {
		try {
			Project project = e.getProject();
			if (project == null)
				throw new VPNotUsedException();

			if (ArmoryProjectController.getInstance(project) == null)
				throw new VPNotUsedException();

			// The group is cleared only after both checks pass, so a hidden group keeps its last
			// children.
			removeAll();

			if (sortConfig.parentName != null) {
				add(new VPSortAsIsAction(sortConfig));
				addSeparator();
			}

			for (String sortType : sortConfig.getSchemeNames())
				add(new VPSortTypeAction(sortConfig, sortType));

			addSeparator();
			add(new VPBoxShowSortSettingsAction(sortConfig.title));

			setPopup(true);
			e.getPresentation().setIcon(sortConfig.icon);
			// The scheme's tooltip becomes the submenu's visible label.
			e.getPresentation().setText(sortConfig.tooltip);
			e.getPresentation().setVisible(true);
		} catch (VPNotUsedException ex) {
			e.getPresentation().setVisible(false);
		}
	}
}
