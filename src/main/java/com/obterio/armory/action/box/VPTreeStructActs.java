/*
 * Four menu toggles each flip one boolean on the project state held by a shared controller, then
 * call the controller's reload. Each update reads the same flag back and shows a check icon while
 * it is set and no icon otherwise. The abbreviation toggle depends on the flatten flag and is
 * hidden while flattening is off. The actions hold no state of their own, so whatever is stored in
 * projectState decides both what they show and what they change.
 */
package com.obterio.armory.action.box;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.obterio.armory.preview.ArmoryProjectController;

/*
* Structure buttons
* */
public class VPTreeStructActs {
    /**
     * Common base that hands the display name to AnAction and keeps the controller that the four
     * subclasses read and write.
     */
    protected static abstract class MyAction extends AnAction {
        /**
         * Shared controller: its projectState holds the flags these actions flip, and its reload
         * is called after every flip.
         */
        ArmoryProjectController context;

        MyAction(String name, ArmoryProjectController context) {
            super(name);
            this.context = context;
        }
    }

    protected static class FlattenPackages extends MyAction {
        public FlattenPackages(ArmoryProjectController context) {
            super("Flatten Packages", context);
        }

        @Override
        public void actionPerformed(AnActionEvent anActionEvent) {
            // The flag is flipped first so that reload runs with the new value.
            context.projectState.isFlattenPackages = !context.projectState.isFlattenPackages;
            context.reload();
        }

        @Override
        public void update(AnActionEvent anActionEvent) {
            // A null icon clears the check mark, so the item shows as unchecked once the flag is
            // false.
            anActionEvent.getPresentation().setIcon(context.projectState.isFlattenPackages ? AllIcons.Actions.Checked : null);
        }
    }

    protected static class HideEmptyMiddlePackages extends MyAction {
        public HideEmptyMiddlePackages(ArmoryProjectController context) {
            super("Hide Empty Middle Packages", context);
        }

        @Override
        public void actionPerformed(AnActionEvent anActionEvent) {
            context.projectState.isHideEmptyMiddlePackages = !context.projectState.isHideEmptyMiddlePackages;
            context.reload();
        }

        @Override
        public void update(AnActionEvent anActionEvent) {
            anActionEvent.getPresentation().setIcon(context.projectState.isHideEmptyMiddlePackages ? AllIcons.Actions.Checked : null);
        }
    }

    protected static class AbbreviatePackageNames extends MyAction {
        public AbbreviatePackageNames(ArmoryProjectController context) {
            super("Abbreviate Qualified Package Names", context);
        }

        @Override
        public void actionPerformed(AnActionEvent anActionEvent) {
            // This can only be chosen from the menu while flattening is on, because update hides
            // the item otherwise.
            context.projectState.isAbbreviatePackageNames = !context.projectState.isAbbreviatePackageNames;
            context.reload();
        }

        @Override
        public void update(AnActionEvent anActionEvent) {
            Presentation presentation = anActionEvent.getPresentation();
            if (!context.projectState.isFlattenPackages) {
                // it only works when Flatten Packages == true
                presentation.setVisible(false);
                return;
            }
            // From here on flattening is on, and visibility is set in both branches so that it
            // follows the flatten flag on every update.
            presentation.setVisible(true);
            anActionEvent.getPresentation().setIcon(context.projectState.isAbbreviatePackageNames ? AllIcons.Actions.Checked : null);
        }
    }

    protected static class ShowExcludedFiles extends MyAction {
        public ShowExcludedFiles(ArmoryProjectController context) {
            super("Show Excluded Files", context);
        }

        @Override
        public void actionPerformed(AnActionEvent anActionEvent) {
            context.projectState.isShowExcludedFiles = !context.projectState.isShowExcludedFiles;
            context.reload();
        }

        @Override
        public void update(AnActionEvent anActionEvent) {
            // Same check-icon rule as the other toggles, driven by the excluded-files flag.
            anActionEvent.getPresentation().setIcon(context.projectState.isShowExcludedFiles ? AllIcons.Actions.Checked : null);
        }
    }

}
