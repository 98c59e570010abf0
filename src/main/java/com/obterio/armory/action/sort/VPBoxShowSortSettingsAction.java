/*
 * Opens the IDE settings dialog on the sorting page, after first pointing that page's tab
 * selection at the scheme this action was built for.
 */
package com.obterio.armory.action.sort;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.Project;
import com.obterio.armory.action.IVPDynamicAction;
import com.obterio.armory.etc.conf.reorderlist.SortingConfigurable;
import com.obterio.armory.etc.conf.reorderlist.SortTabbedPane;
import com.obterio.armory.preview.Messages2;
import com.obterio.armory.sort.SortContextRegistry;

public class VPBoxShowSortSettingsAction extends AnAction implements IVPDynamicAction {
	private static final String RUN_KEY = "action.other.showSortSettings.run";
	private static final String CFG_KEY = "action.other.showSortSettings.cfg";
	private static final String DSC_KEY = "action.other.showSortSettings.dsc";

	/**
	 * Scheme title passed in by the sort menus; it is matched against the registry's context ids
	 * to choose the tab.
	 */
	private String sortName;

	public VPBoxShowSortSettingsAction(String sortName) {
		super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), null);
		this.sortName = sortName;
	}

	@Override
	public void actionPerformed(AnActionEvent e) {
		Project project = e.getProject();
		if (project == null)
			return;

		// This is a static field, and it must be set before the dialog opens. A title that is
		// absent from the registry ids yields -1 from indexOf.
		SortTabbedPane.selectedIndex = SortContextRegistry.getInstance().getContextIds().indexOf(sortName);
		// The page is located by the display name of a fresh configurable instance.
		ShowSettingsUtil.getInstance().showSettingsDialog(e.getProject(), new SortingConfigurable().getDisplayName());
	}

	@Override
	public void update(AnActionEvent e) {
		// Once updated, the menu text switches from the constructor's label key to the run key.
		e.getPresentation().setText(Messages2.message(RUN_KEY));
	}
}
