/*
 * A toggle bound to the alphabetical sort setting, shown as selected whenever the shared VPConfig
 * holds that sort type.
 */
package com.obterio.armory.switcher;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.obterio.armory.etc.conf.VPConfig;

import javax.swing.Icon;

class SortTypeOneToggle extends ToggleAction {
    final ProjectSwitcher owner;

    SortTypeOneToggle( ProjectSwitcher owner, String text, String description, Icon icon ) {
        super( text, description, icon );
        this.owner = owner;
    }

    public boolean isSelected( AnActionEvent e ) {
        return VPConfig.getInstance().PROJECT_LIST_SORT_TYPE == ProjectSwitcher.SORT_ALPHABETICALLY;
    }

    /**
     * Only switching on acts, by writing the setting and refreshing the switcher; switching off is
     * ignored, so the setting keeps its value and the toggle stays selected.
     */
    public void setSelected( AnActionEvent e, boolean state ) {
        if ( state ) {
            VPConfig.getInstance().PROJECT_LIST_SORT_TYPE = ProjectSwitcher.SORT_ALPHABETICALLY;
            this.owner.refresh( true );
        }
    }
}
