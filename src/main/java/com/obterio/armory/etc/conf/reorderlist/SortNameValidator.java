/*
 * Validates scheme names for the add and rename dialogs: blank input and names already in the
 * model are rejected with a message, and checkInput and canClose accept only input with no error.
 */
package com.obterio.armory.etc.conf.reorderlist;

import com.intellij.openapi.ui.InputValidatorEx;

import org.jetbrains.annotations.Nullable;

class SortNameValidator implements InputValidatorEx {
    final SortContextPanel panel;
    SortNameValidator(SortContextPanel panel){
        this.panel = panel;
    }
    @Nullable
    @Override
    public String getErrorText(String inputString) {
        if(inputString.trim().length()==0){
            return "Sort name shouldn't be empty";
        }else {
            // The duplicate test is exact and untrimmed, so names differing only by case or
            // surrounding spaces pass.
            if(panel.model.getSchemeNames().indexOf(inputString) != -1){
                return "Sort with name '"+inputString+"' already exists";
            }
        }

        return null;
    }

    @Override
    public boolean checkInput(String inputString) {
        return getErrorText(inputString) == null;
    }

    @Override
    public boolean canClose(String inputString) {
        return getErrorText(inputString) == null;
    }
}
