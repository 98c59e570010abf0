/*
 * Opens the sample project without calling initialize, so the controller stays unstarted. Checks
 * that the Armory tool window exists and that its placeholder shows the registration form, with a
 * license key button, at least as wide as the form prefers.
 */
package com.obterio.armory;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindowManager;
import com.obterio.armory.preview.ArmoryProjectController;
import org.junit.Test;

import javax.swing.JButton;

import static org.junit.Assert.*;

public class StartTest {
    @Test
    public void startShowsTheRegistrationFormInTheArmoryWindow() throws Exception {
        Project project = HostFixture.open();
        try {
            assertNotNull(HostFixture.edt(() -> ToolWindowManager.getInstance(project).getToolWindow("Armory")));
            ArmoryProjectController controller = ArmoryProjectController.projects.get(project);
            assertFalse(controller.started);
            // find searches the placeholder's whole component tree, so the button may sit at any
            // depth.
            assertNotNull(HostFixture.edt(() -> HostFixture.find(controller.panelHolder.placeholder, JButton.class, "license key")));
            // the tool window is wide enough for the whole form
            assertTrue(HostFixture.edt(() -> controller.panelHolder.placeholder.getWidth() >= controller.panelHolder.placeholder.getPreferredSize().width));
        } finally {
            HostFixture.close(project);
        }
    }
}
