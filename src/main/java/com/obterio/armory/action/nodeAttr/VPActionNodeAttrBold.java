/*
 * Toggles bit 0, value 1, of a node's attribute flags through VPIActionNodeAttr: a one-bit field
 * with states 0 and 1, so each run flips it between off and on.
 */
package com.obterio.armory.action.nodeAttr;

import com.obterio.armory.preview.Messages2;

public class VPActionNodeAttrBold extends VPIActionNodeAttr {
	private static final String RUN_KEY = "action.node.AttrBold.run";
	private static final String CFG_KEY = "action.node.AttrBold.cfg";
	private static final String DSC_KEY = "action.node.AttrBold.dsc";
	
	public VPActionNodeAttrBold() {
		super(Messages2.getMessage(CFG_KEY), Messages2.getMessage(DSC_KEY), Messages2.getIcon("make_bold"));
		bitShift = 0;
		maxState = 1;		
		bitMask = 1;
	}
	@Override
	protected String getRunKey() {
		return RUN_KEY;
	}
}
