/*
 * Action that brings the Armory tool window forward for the current project. When no controller is
 * registered for the project yet, it activates the window by id. Once that activation runs, it
 * marks as ready any controller that has since appeared. When a controller exists and its window
 * is already active, it does nothing. Otherwise it moves to the caret, activates the window and,
 * after activation, activates the current tree and resyncs it from source. The update step
 * disables the action whenever focus is inside a VPTree.
 */
package com.obterio.armory.action;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindowManager;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.Messages2;

import java.awt.Component;

import javax.swing.FocusManager;

public class VPActionActivateArmory extends DumbAwareAction {

    private static final String RUN_KEY = "action.activateArmory.run";
    private static final String CFG_KEY = "action.activateArmory.cfg";
    private static final String DSC_KEY = "action.activateArmory.dsc";
    /**
     * Read inside the activation callbacks; when false, the ready flag is not set and the
     * reveal-and-sync step is skipped.
     */
    protected boolean enabled = true;

    public VPActionActivateArmory() {
        // Text and description come from the cfg and dsc keys; update later replaces the text with
        // the run key's message.
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), Messages2.icon("icon"));
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        final Project project = e.getProject();
        if (project == null) {
            return;
        }
        // Controllers are kept per project in a shared static map; null here means no controller
        // exists for this project yet.
        final ArmoryProjectController controller =
                ArmoryProjectController.projects.get(project);

        if (controller == null) {
            ToolWindowManager.getInstance(project).getToolWindow("Armory")
                    .activate(new Runnable() {
                                  @Override
                                  public void run() {
                                      if (enabled) {
                                          // Looked up again rather than reusing the outer null, so
                                          // a controller registered while the window was
                                          // activating is picked up.
                                          ArmoryProjectController c =
                                                  ArmoryProjectController.projects.get(project);
                                          if (c != null) {
                                              c.ready = true;
                                          }
                                      }
                                  }
                              }
                            , false);
            return;
        }

        // Already active: returning here keeps repeated invocations from re-running the caret
        // navigation and the sync.
        if (controller.toolWindow.isActive()) {
            return;
        }

        // Caret navigation happens before activation and only once the controller has started.
        if (controller.started) {
            controller.navigateToCaret();
        }
        // The second argument, true here and false in the branch above, is ToolWindow.activate's
        // autoFocus flag.
        controller.toolWindow.activate(new Runnable() {
                                           @Override
                                           public void run() {
                                               // started is checked inside the callback because the
                                               // callback runs after activation, not at this point.
                                               if (controller.started && controller.getCurrentItem() != null) {
                                                   controller.getCurrentItem().activate();
                                               }
                                               if (controller.started && enabled) {
                                                   // pendingReveal is set before sync() is called; keep
                                                   // this order.
                                                   controller.treeBuilder.pendingReveal = true;
                                                   controller.treePanelHolder.sourceSync.sync();
                                               }

                                           }
                                       }
                , true);
    }

    @Override
    public void update(AnActionEvent e) {
        e.getPresentation().setText(Messages2.message(RUN_KEY));
        // Disabled while a VPTree holds focus, so the action cannot be triggered from within an
        // Armory tree.
        Component focusOwner = FocusManager.getCurrentManager().getFocusOwner();
        if (focusOwner instanceof VPTree) {
            e.getPresentation().setEnabled(false);
            return;
        }
        e.getPresentation().setEnabled(true);
    }
}
