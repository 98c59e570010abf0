/*
 * Exercises the licensing user interface with keys that are always refused. It covers the
 * registration form's buy and link actions, the Evaluate trial request, the Add License dialog
 * from the form, the settings page and the notification panel, and also stored keys and change
 * notifications. Small helpers find components and press buttons on the event thread. refused()
 * types a key into an open Add License dialog and checks the refusal. Each test opens the fixture
 * project, uses the controller registered for it, and closes it in finally. Several tests end by
 * asserting that the stored licence list is still empty and the controller has not started.
 */
package com.obterio.armory.etc.licensing;

import com.intellij.host.LocalServers;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.Project;
import com.intellij.ui.HyperlinkLabel;
import com.intellij.ui.components.labels.LinkLabel;
import com.obterio.armory.HostFixture;
import com.obterio.armory.etc.conf.VPConfig;
import com.obterio.armory.etc.conf.elpreview.TextStyle;
import com.obterio.armory.etc.conf.elpreview.TextStyleKey;
import com.obterio.armory.etc.conf.elpreview.TextStylePresets;
import com.obterio.armory.etc.conf.elpreview.VPElementPreviewConfig;
import com.obterio.armory.etc.ui.AppNotificationPanel;
import com.obterio.armory.preview.ArmoryProjectController;
import org.jdom.Element;
import org.junit.Test;

import java.util.Base64;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import static org.junit.Assert.*;

/** The registration form, the Licences page, the licence notification panel: every key here is refused. */
public class LicensingTest {
    /**
     * Expected target of every buy action checked here: the form's button, its purchase link and
     * the notification's Buy link.
     */
    static final String BUY_URL = "http://127.0.0.1:8710/buy?platform=IdeaUltimate";
    /** Base64 of 200 bytes: long enough for a signature, which does not match. */
    static final String UNSIGNED_KEY = Base64.getEncoder().encodeToString(new byte[200]);

    /**
     * Runs the lookup on the event thread, where Swing component trees are read.
     */
    static <T extends java.awt.Component> T find(java.awt.Container root, Class<T> type, String text) throws Exception {
        return HostFixture.edt(() -> HostFixture.find(root, type, text));
    }

    /**
     * Clicks synchronously on the event thread. Buttons that open a modal dialog are clicked with
     * invokeLater instead, because showing a modal dialog blocks the calling thread until it
     * closes.
     */
    static void press(java.awt.Container root, String button) throws Exception {
        HostFixture.edt(() -> { HostFixture.find(root, JButton.class, button).doClick(); return null; });
    }

    /** Types the key into the open Add License dialog: OK stays disabled and the dialog shows the refusal. */
    static void refused(JDialog add, String key, String refusal) throws Exception {
        HostFixture.edt(() -> {
            // Setting the text is enough to trigger validation; no OK press is needed.
            HostFixture.find(add, JTextComponent.class, null).setText(key);
            assertFalse(HostFixture.find(add, JButton.class, "OK").isEnabled());
            // The key is the assertion message, so a failure names the key that was not refused as
            // expected.
            assertNotNull(key, HostFixture.find(add, JLabel.class, refusal));
            return null;
        });
    }

    @Test
    public void formLinksAndBuyButtonOpenTheirPages() throws Exception {
        Project project = HostFixture.open();
        try {
            ArmoryProjectController c = ArmoryProjectController.projects.get(project);
            // Cleared before each action, so the next assertion sees only a URL opened by that
            // action.
            BrowserUtil.lastUrl = null;
            press(c.panelHolder.placeholder, "Buy Armory");
            assertEquals(BUY_URL, BrowserUtil.lastUrl);
            BrowserUtil.lastUrl = null;
            LinkLabel<?> purchase = find(c.panelHolder.placeholder, LinkLabel.class, "purchase");
            HostFixture.edt(() -> { HostFixture.click(purchase); return null; });
            assertEquals(BUY_URL, BrowserUtil.lastUrl);
            // The site link opens the server's root, not the buy page.
            LinkLabel<?> site = find(c.panelHolder.placeholder, LinkLabel.class, "www.plugin-vendor.example");
            HostFixture.edt(() -> { HostFixture.click(site); return null; });
            assertEquals("http://127.0.0.1:8710/", BrowserUtil.lastUrl);
        } finally {
            HostFixture.close(project);
        }
    }

    /** Presses Evaluate, returns the error dialog's message after checking the button is enabled again once it is closed. */
    static Object trialError(ArmoryProjectController c) throws Exception {
        JButton evaluate = find(c.panelHolder.placeholder, JButton.class, "Evaluate");
        HostFixture.edt(() -> { evaluate.doClick(); return null; });
        JDialog error = HostFixture.dialog("Trial License Error");
        // The button is disabled while the request's error dialog is open. It is enabled again
        // only after OK closes the dialog, so that state is polled rather than read once.
        assertFalse(HostFixture.edt(evaluate::isEnabled));
        Object message = find(error, JOptionPane.class, null).getMessage();
        press(error, "OK");
        HostFixture.waitFor(evaluate::isEnabled, 10000);
        return message;
    }

    @Test
    public void evaluateShowsTheServersRefusalThenTheButtonWorksAgain() throws Exception {
        Project project = HostFixture.open();
        try {
            ArmoryProjectController c = ArmoryProjectController.projects.get(project);
            // The server's refusal text is shown unchanged as the dialog's message. No licence is
            // stored and the controller stays unstarted.
            assertEquals("Trial licenses are not issued by this server.", trialError(c));
            assertEquals(0, VPConfig.getInstance().licenses.getChildren().size());
            assertFalse(c.started);
        } finally {
            HostFixture.close(project);
        }
    }

    @Test
    public void unreachableLicenceServerIsReported() throws Exception {
        Project project = HostFixture.open();
        // Servers are stopped after the project opens, so opening works but the trial request
        // cannot connect. They are restarted in finally before closing, so later tests find them
        // running.
        LocalServers.stop();
        try {
            ArmoryProjectController c = ArmoryProjectController.projects.get(project);
            // Only the start is compared, since the message can continue after the connection
            // failure.
            assertTrue(trialError(c).toString().startsWith("Unable to connect to www.license-server.example."));
        } finally {
            LocalServers.start();
            HostFixture.close(project);
        }
    }

    @Test
    public void enterKeyRefusesEmptyAndBrokenKeysAndAddsNothing() throws Exception {
        Project project = HostFixture.open();
        try {
            ArmoryProjectController c = ArmoryProjectController.projects.get(project);
            JButton enterKey = find(c.panelHolder.placeholder, JButton.class, "Enter license key");
            // invokeLater is used because the button opens the modal Add License dialog.
            SwingUtilities.invokeLater(enterKey::doClick);
            JDialog add = HostFixture.dialog("Add License");
            // An empty key and a short Base64 string are both refused as inconsistent. The
            // 200-byte key passes that check and fails at the signature.
            refused(add, "", "Inconsistent license code");
            refused(add, "c2hvcnQ=", "Inconsistent license code");
            refused(add, UNSIGNED_KEY, "Wrong license signature");
            press(add, "Cancel");
            // Waits until the dialog is gone before checking that nothing was stored.
            HostFixture.waitFor(() -> !add.isShowing(), 10000);
            assertEquals(0, VPConfig.getInstance().licenses.getChildren().size());
            assertFalse(c.started);
        } finally {
            HostFixture.close(project);
        }
    }

    @Test
    public void licencesPageRefusesABrokenKeyAndListsNothing() throws Exception {
        Project project = HostFixture.open();
        try {
            // Opens the settings dialog on its Licenses page. invokeLater is used because the
            // dialog is modal.
            SwingUtilities.invokeLater(() -> ShowSettingsUtil.getInstance().showSettingsDialog(project, "Licenses"));
            JDialog settings = HostFixture.dialog("Settings");
            // The page's table is built after the dialog appears, so it is polled for.
            HostFixture.waitFor(() -> HostFixture.find(settings, JTable.class, null) != null, 10000);
            JTable table = find(settings, JTable.class, null);
            assertEquals(0, table.getRowCount());
            // Column index 3 is the fourth column.
            assertEquals("Updates until", table.getColumnName(3));
            assertNotNull(find(settings, JLabel.class, "No valid license"));
            // Delete is pressed with an empty table and nothing selected. The test then goes on to
            // use the page, so this press must leave it working.
            press(settings, "Delete");
            SwingUtilities.invokeLater(() -> HostFixture.find(settings, JButton.class, "Add License").doClick());
            JDialog add = HostFixture.dialog("Add License");
            refused(add, UNSIGNED_KEY, "Wrong license signature");
            press(add, "Cancel");
            HostFixture.waitFor(() -> !add.isShowing(), 10000);
            assertEquals(0, table.getRowCount());
            assertEquals(0, VPConfig.getInstance().licenses.getChildren().size());
            // OK closes the settings dialog, so the project can be closed in finally.
            press(settings, "OK");
        } finally {
            HostFixture.close(project);
        }
    }

    @Test
    public void storedKeysAreRefusedAgainAndBrokenOnesDroppedOnReload() throws Exception {
        Project project = HostFixture.open();
        // The stored text is padded with spaces and a newline. The duplicate check on the bare key
        // still matches it.
        Element stored = new Element("license").setText("  " + UNSIGNED_KEY + "\n");
        try {
            HostFixture.edt(() -> VPConfig.getInstance().licenses.addContent(stored));
            // The duplicate check answers before the signature check, which would otherwise give
            // "Wrong license signature" for this key.
            assertEquals("This license has already been added", new LicenseKeyValidator().getErrorText(UNSIGNED_KEY));
            // Reloading checks the stored keys again and drops the one whose signature fails.
            HostFixture.edt(() -> { LicenseList.getInstance().reload(); return null; });
            assertEquals(0, VPConfig.getInstance().licenses.getChildren().size());
            assertFalse(LicenseList.getInstance().hasFeature(LicenseDetails.BASE));
            // With no valid licence left, the base feature is absent and no licence is reported as
            // required.
            assertFalse(LicenseList.getInstance().isLicenseRequired());
        } finally {
            // Removes the element in finally, in case the reload did not drop it.
            VPConfig.getInstance().licenses.removeContent(stored);
            HostFixture.close(project);
        }
    }

    @Test
    public void licenceChangesReachTheirListenersButOpenNothing() throws Exception {
        Project project = HostFixture.open();
        try {
            ArmoryProjectController c = ArmoryProjectController.projects.get(project);
            // The preview styles go back to the presets of the licensed languages: Java's are not.
            Map<TextStyleKey, TextStyle> styles = VPElementPreviewConfig.getInstance().getAllStyles();
            // The map from getAllStyles() is changed in place: a Java type style put into it is
            // gone after the change notification.
            styles.put(TextStylePresets.javaTypeKey, new TextStyle("JAVA: Type"));
            HostFixture.edt(() -> { LicenseList.getInstance().notifyChanged(); return null; });
            assertFalse(styles.containsKey(TextStylePresets.javaTypeKey));
            // A change notification alone does not start the controller, and the form still offers
            // key entry.
            assertFalse(c.started);
            assertNotNull(find(c.panelHolder.placeholder, JButton.class, "Enter license key"));

            // The controller is initialised so that rootNode has children; the next notification
            // rebuilds them.
            HostFixture.initialize(project);
            Object first = HostFixture.edt(() -> c.rootNode.getChildAt(0));
            int count = HostFixture.edt(() -> c.rootNode.getChildCount());
            HostFixture.edt(() -> { LicenseList.getInstance().notifyChanged(); return null; });
            // The rebuilt tree has the same number of top-level children, but the first child is a
            // new object, compared by identity.
            HostFixture.waitFor(() -> c.rootNode.getChildCount() == count && c.rootNode.getChildAt(0) != first, 10000);
        } finally {
            HostFixture.close(project);
        }
    }

    @Test
    public void notificationPanelOffersKeyBuyAndIgnore() throws Exception {
        Project project = HostFixture.open();
        try {
            ArmoryProjectController c = HostFixture.initialize(project);
            // The developer menu item raises the licence notification that the header panel then
            // shows.
            JMenuItem notify = HostFixture.developerItem(c, "Notify 0");
            HostFixture.edt(() -> { notify.doClick(); return null; });
            AppNotificationPanel panel = find(c.panelHolder.header, AppNotificationPanel.class, null);
            assertTrue(find(panel, JLabel.class, "Your licence does not cover TestLang.").isShowing());
            BrowserUtil.lastUrl = null;
            HostFixture.edt(() -> { HostFixture.click(HostFixture.find(panel, HyperlinkLabel.class, "Buy")); return null; });
            assertEquals(BUY_URL, BrowserUtil.lastUrl);
            // invokeLater is used because Enter Key opens the modal Add License dialog.
            SwingUtilities.invokeLater(() -> HostFixture.click(HostFixture.find(panel, HyperlinkLabel.class, "Enter Key")));
            JDialog add = HostFixture.dialog("Add License");
            refused(add, UNSIGNED_KEY, "Wrong license signature");
            press(add, "Cancel");
            HostFixture.waitFor(() -> !add.isShowing(), 10000);
            // Cancelling the dialog leaves the notification panel showing.
            assertTrue(HostFixture.edt(panel::isShowing));
            HostFixture.edt(() -> { HostFixture.click(HostFixture.find(panel, HyperlinkLabel.class, "Ignore")); return null; });
            // Ignore removes the panel from its parent container.
            assertNull(panel.getParent());
        } finally {
            HostFixture.close(project);
        }
    }
}
