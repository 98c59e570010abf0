/*
 * Toggles bit 1, value 2, of a node's attribute flags through VPIActionNodeAttr: a one-bit field
 * at shift 1 with states 0 and 1, so each run flips it.
 */
package com.obterio.armory.action.nodeAttr;

import com.obterio.armory.preview.Messages2;

public class VPActionNodeAttrItalic extends VPIActionNodeAttr {
	private static final String RUN_KEY = "action.node.AttrItalic.run";
	private static final String CFG_KEY = "action.node.AttrItalic.cfg";
	private static final String DSC_KEY = "action.node.AttrItalic.dsc";
	
	public VPActionNodeAttrItalic() {
		super(Messages2.getMessage(CFG_KEY), Messages2.getMessage(DSC_KEY), Messages2.getIcon("make_italic"));
		bitShift = 1;
		maxState = 1;
		bitMask = 1;
	}
	@Override
	protected String getRunKey() {
		return RUN_KEY;
	}
}
