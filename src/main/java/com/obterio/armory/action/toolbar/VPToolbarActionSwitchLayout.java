/*
 * Toolbar action that toggles the controller's layout mode through LayoutMode.switchMode and shows
 * an icon for the current mode. The icon is recomputed in the constructor, after each toggle and
 * on every update, so it also follows mode changes made elsewhere. Unlike the other toolbar
 * actions, it is bound to the one controller passed to its constructor.
 */
package com.obterio.armory.action.toolbar;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.obterio.armory.layout.LayoutMode;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.Messages2;

import javax.swing.Icon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VPToolbarActionSwitchLayout extends VPIToolbarAction
{
	private static final String RUN_KEY = "action.ourToolbar.SwitchLayout.run";
	private static final String CFG_KEY = "action.ourToolbar.SwitchLayout.cfg";
	private static final String DSC_KEY = "action.ourToolbar.SwitchLayout.dsc";
	private final ArmoryProjectController controller;

	public VPToolbarActionSwitchLayout(ArmoryProjectController controller)
	{
		super(Messages2.getMessage(CFG_KEY), Messages2.getMessage(DSC_KEY), layoutIcon(controller));
		this.controller = controller;
		// Whenever the controller's source loader reports a change, actionButton.addNotify() is called again.
		controller.sourceLoader.addChangeListener(new ChangeListener()
				{
					@Override
					public void stateChanged(ChangeEvent e)
					{
						actionButton.addNotify();
					}
				});
	}

	@Override
	public void actionPerformed(AnActionEvent e)
	{
		LayoutMode.switchMode(this.controller);
		Presentation p = e.getPresentation();
		p.setIcon(layoutIcon(this.controller));
	}

	@Override
	public void update(AnActionEvent e)
	{
		super.update(e);
		Presentation p = e.getPresentation();
		p.setIcon(layoutIcon(this.controller));
	}

	@Override
	protected String getRunKey()
	{
		return RUN_KEY;
	}

	/**
	 * Appends the result of LayoutMode.isScrollable to "layout" to build the icon key, so a
	 * boolean result gives "layouttrue" or "layoutfalse".
	 */
	public static Icon layoutIcon(ArmoryProjectController controller)
	{
		return Messages2.getIcon("layout" + LayoutMode.isScrollable(controller));
	}
}
