/*
 * Toggles bit 2, value 4, of a node's attribute flags through VPIActionNodeAttr: a one-bit field
 * at shift 2 with states 0 and 1, so each run flips it.
 */
package com.obterio.armory.action.nodeAttr;

import com.obterio.armory.preview.Messages2;

public class VPActionNodeAttrUnderline extends VPIActionNodeAttr {
	private static final String RUN_KEY = "action.node.AttrUnderln.run";
	private static final String CFG_KEY = "action.node.AttrUnderln.cfg";
	private static final String DSC_KEY = "action.node.AttrUnderln.dsc";
	
	public VPActionNodeAttrUnderline() {
		super(Messages2.getMessage(CFG_KEY), Messages2.getMessage(DSC_KEY), Messages2.getIcon("make_underline"));
		bitShift = 2;
		maxState = 1;
		bitMask = 1;
	}
	@Override
	protected String getRunKey() {
		return RUN_KEY;
	}
}
