/*
 * Toolbar action that pops up a menu of sort choices, with one entry group per context listed by
 * SortContextRegistry. It needs a project that has an ArmoryProjectController, and while the IDE
 * is indexing it shows a balloon instead of the menu. The popup opens at the mouse point when a
 * click triggered the action, and otherwise at the center of the controller's content panel.
 */
package com.obterio.armory.action.toolbar;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionPopupMenu;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.obterio.armory.action.sort.VPActionGroupSortCtx;
import com.obterio.armory.sort.SortSchemes;
import com.obterio.armory.sort.SortContextRegistry;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.Messages2;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

public class VPToolbarActionShowSortMenu extends VPIToolbarAction
{
	private static final String RUN_KEY = "action.ourToolbar.showSortMenu.run";
	private static final String CFG_KEY = "action.ourToolbar.showSortMenu.cfg";
	private static final String DSC_KEY = "action.ourToolbar.showSortMenu.dsc";

	public VPToolbarActionShowSortMenu()
	{
		super(Messages2.getMessage(CFG_KEY), Messages2.getMessage(DSC_KEY), AllIcons.ObjectBrowser.Sorted);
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

		// During dumb mode the menu isn't built, and the inherited showBalloon is called with a
		// null second argument.
		if(DumbService.getInstance(project).isDumb())
		{
			showBalloon(e, null);
			return;
		}

		Component c = null;
		int x = 0;
		int y = 0;
		if(e.getInputEvent() instanceof MouseEvent)
		{
			MouseEvent me = (MouseEvent) e.getInputEvent();
			c = (Component) me.getSource();
			x = me.getX();
			y = me.getY();
		}

		// A keyboard or menu invocation leaves c null, so the menu falls back to the middle of the
		// content panel, e.g. a 400x300 panel gives the point (200, 150).
		if(c == null)
		{
			c = controller.panelHolder.contentPanel;
			x = c.getWidth() / 2;
			y = c.getHeight() / 2;
		}

		ActionGroup group = createSortGroup(controller);
		ActionPopupMenu popupMenu = ActionManager.getInstance().createActionPopupMenu("*", group);
		popupMenu.getComponent().show(c, x, y);
	}

	private static ActionGroup createSortGroup(ArmoryProjectController controller)
	{
		List<AnAction> list = new ArrayList<AnAction>();

		for(SortSchemes ctx : SortContextRegistry.getInstance().getContexts())
		{
			list.add(new VPActionGroupSortCtx(ctx));
		}

		// Entries keep the registry's order, and an empty registry yields an empty group.
		return new DefaultActionGroup("---", list);
	}
}
