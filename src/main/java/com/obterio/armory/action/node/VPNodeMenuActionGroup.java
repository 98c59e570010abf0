/*
 * Node popup group that hides itself unless the data context holds an ArmoryProjectController with
 * a current item. While visible, each update removes children that implement IVPDynamicAction. It
 * then adds new instances of three actions: the add-external-directory action first, and the two
 * cancel-order actions after armory.moveElementDown.
 */
package com.obterio.armory.action.node;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Anchor;
import com.intellij.openapi.actionSystem.Constraints;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.obterio.armory.action.IVPDynamicAction;
import com.obterio.armory.preview.ArmoryProjectController;

public class VPNodeMenuActionGroup extends DefaultActionGroup {
	@Override
	public void update(AnActionEvent e) {
		// The controller is fetched by the string name of PROJECT_KEY and cast to
		// ArmoryProjectController below.
		Object controller = e.getDataContext().getData(ArmoryProjectController.PROJECT_KEY.getName());		 		 
        if (controller ==null || ((ArmoryProjectController)controller).getCurrentItem() ==null) {
        	e.getPresentation().setVisible(false);
        } else {
        	// remove dynamic items
        	for (AnAction a : getChildren(e)) {
        		if (a instanceof IVPDynamicAction)
        			remove(a);        		
        	}
        	// add dynamic items
        	add(new VPAddExtDirAction(),Constraints.FIRST);
        	add(new VPActionCancelHandNodeOrder(),new Constraints(Anchor.AFTER,"armory.moveElementDown"));
        	add(new VPActionCancelHandChildrenOrder(),new Constraints(Anchor.AFTER,"armory.moveElementDown"));
        	e.getPresentation().setVisible(true);
        }
	}
}
