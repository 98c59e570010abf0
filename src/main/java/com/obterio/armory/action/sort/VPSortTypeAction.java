/*
 * One menu entry per sort type of a scheme. Choosing it leaves grouped mode and makes this type
 * the scheme's default.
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

public class VPSortTypeAction extends AnAction {
	/**
	 * Computed once, at construction. Both sort menus create new instances on every update, so the
	 * value matches the scheme as it stood when the menu was built.
	 */
	boolean checked;
	String sortType;
	SortSchemes sortConfig;

	public VPSortTypeAction(SortSchemes sortConfig, String sortType) {
		super(sortType);

		this.sortConfig = sortConfig;
		this.sortType = sortType;
		// Checked only when this type is the default and the scheme is not grouped. For example,
		// while grouped is true, no type shows a checkmark.
		checked = sortType.equals(sortConfig.getDefaultSchemeName()) && !sortConfig.grouped;
	}

	@Override
	public void actionPerformed(AnActionEvent e) {
		Project project = e.getProject();
		if (project == null)
			return;

		ArmoryProjectController controller = ArmoryProjectController.getInstance(project);
		if (controller == null)
			return;

		// Reload and save happen only when something changes; choosing the already active type
		// while ungrouped does nothing.
		if (sortConfig.grouped || !sortType.equals(sortConfig.getDefaultSchemeName())) {
			sortConfig.grouped = false;
			sortConfig.setDefaultSchemeName(sortType);
			controller.reload();
			SortContextRegistry.getInstance().saveScheme();
		}
	}

	@Override
	public void update(AnActionEvent e) {
		if (checked)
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
