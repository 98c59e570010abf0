/*
 * Checks two header toolbar actions of the Armory window. Help is run from a synthetic F1 key
 * event, and its popup menu is searched for Documentation, About and a Developer submenu. The
 * submenu appears only once armory.devel exists in user.home, so the test points user.home at a
 * temporary directory and zeroes ArmoryLog's private static devMode by reflection so the file is
 * looked for again. Refresh is first clicked while DumbService reports indexing, which must leave
 * the controller in place and show a balloon. It is then clicked normally, which must replace the
 * controller and its tool window.
 */
package com.obterio.armory.action.toolbar;

import com.intellij.host.PluginXml;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.impl.ActionButton;
import com.intellij.openapi.project.*;
import com.intellij.openapi.wm.ToolWindowManager;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.HostFixture;
import com.obterio.armory.etc.licensing.LicenseUtil;
import com.obterio.armory.etc.preview.NotificationPanel;
import com.obterio.armory.preview.ArmoryProjectController;
import org.junit.Test;

import java.awt.*;
import java.awt.event.*;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import javax.swing.*;

import static org.junit.Assert.*;

public class HelpAndRefreshTest {
    /** Runs Help from a key, not a click, and returns the menu it shows. */
    static JPopupMenu help(ArmoryProjectController c) throws Exception {
        // The action gets the header as its context component, the toolbar place string and the
        // key event as its input. The menu is found as the parent of its Documentation item
        // anywhere in the header's window.
        return HostFixture.edt(() -> {
            JComponent at = c.panelHolder.header;
            ActionManager.getInstance().tryToExecute(ActionManager.getInstance().getAction("armory.toolbar.ShowHelp"),
                    new KeyEvent(at, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F1, '?'), at, "vpa.place.toolbar", true);
            return (JPopupMenu) HostFixture.find(SwingUtilities.getWindowAncestor(at), JMenuItem.class, "Documentation").getParent();
        });
    }

    /** Closes the menu and runs the item, as a click on it does. */
    static void choose(JPopupMenu menu, String item) throws Exception {
        // The menu is hidden before doClick, matching the order of a real click.
        HostFixture.edt(() -> { menu.setVisible(false); HostFixture.find(menu, JMenuItem.class, item).doClick(); return null; });
    }

    @Test
    public void helpWorksFromTheKeyboardWithLinksAboutAndTheDeveloperMenu() throws Exception {
        // devMode is private and static, so it is reached by reflection and set with a null
        // instance.
        Field devMode = ArmoryLog.class.getDeclaredField("devMode");
        devMode.setAccessible(true);
        // The real home is kept so the finally block can restore it.
        String home = System.getProperty("user.home");
        File fakeHome = Files.createTempDirectory("home").toFile();
        Project p = HostFixture.open();
        try {
            ArmoryProjectController c = HostFixture.initialize(p);
            // user.home is switched only after initialize, so the fixture starts with the real
            // one.
            System.setProperty("user.home", fakeHome.getPath());
            devMode.set(null, 0); // ~/armory.devel not looked for yet
            JPopupMenu menu = help(c);
            // There is no armory.devel in the fresh home, so there is no Developer submenu.
            assertNull(HostFixture.find(menu, JMenu.class, "Developer"));
            choose(menu, "Documentation");
            // BrowserUtil.lastUrl records the URL the action opened, which carries the platform
            // name as a query parameter.
            assertEquals("http://127.0.0.1:8710/docs?platform=" + LicenseUtil.getPlatformName(), BrowserUtil.lastUrl);

            JPopupMenu again = help(c);
            // About is clicked in a later event so this thread can go on to wait for the dialog
            // with HostFixture.dialog.
            SwingUtilities.invokeLater(() -> { again.setVisible(false); HostFixture.find(again, JMenuItem.class, "About").doClick(); });
            JDialog about = HostFixture.dialog("About Armory plugin");
            String message = (String) HostFixture.edt(() -> HostFixture.find(about, JOptionPane.class, null).getMessage());
            HostFixture.edt(() -> { HostFixture.find(about, JButton.class, "OK").doClick(); return null; });
            // The About message is HTML, and the plugin version read from plugin.xml must sit in
            // its value cell.
            assertTrue(message, message.contains("<td class=value>" + PluginXml.root().getChildTextTrim("version") + "</td>"));

            assertTrue(new File(fakeHome, "armory.devel").createNewFile());
            // devMode is reset again after the file is created, so the next Help sees developer
            // mode.
            devMode.set(null, 0);
            JPopupMenu dev = help(c);
            JPopupMenu developer = HostFixture.find(dev, JMenu.class, "Developer").getPopupMenu();
            assertNotNull(HostFixture.find(developer, JMenuItem.class, "Show Log"));
            // The outer menu is hidden before an item of its Developer submenu is chosen.
            HostFixture.edt(() -> { dev.setVisible(false); return null; });
            choose(developer, "Notify 0");
            // Notify 0 must add a NotificationPanel to the header.
            assertNotNull(HostFixture.edt(() -> HostFixture.find(c.panelHolder.header, NotificationPanel.class, null)));
        } finally {
            System.setProperty("user.home", home);
            devMode.set(null, 0);
            HostFixture.close(p);
        }
    }

    @Test
    public void refreshRebuildsTheWindowAndIsRefusedWhileIndexing() throws Exception {
        Project p = HostFixture.open();
        try {
            ArmoryProjectController c = HostFixture.initialize(p);
            ActionButton refresh = HostFixture.edt(() -> ToolbarUi.button(c.panelHolder.header, "Refresh"));
            // In dumb mode the Refresh action refuses to run.
            DumbService.getInstance(p).setDumb(true);
            HostFixture.edt(() -> { // a click while indexing only shows a balloon under the button
                // Press and release are posted through the system event queue rather than using
                // doClick, so they reach the button through normal dispatch; the press carries the
                // button-1 mask and the release none.
                for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
                    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(refresh, id, 0,
                            id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0, 5, 5, 1, false, MouseEvent.BUTTON1));
                return null;
            });
            String busy = "Not available while the IDE is indexing";
            HostFixture.waitFor(() -> ToolbarUi.popup(JLabel.class, busy) != null, 5000);
            // the balloon stays on the screen though the button is near its left edge
            assertTrue(HostFixture.edt(() -> ToolbarUi.popup(JLabel.class, busy).getX() >= refresh.getGraphicsConfiguration().getBounds().x));
            HostFixture.edt(() -> { ToolbarUi.popup(JLabel.class, busy).dispose(); return null; });
            // The refused click left the same controller registered for the project.
            assertSame(c, ArmoryProjectController.projects.get(p));

            DumbService.getInstance(p).setDumb(false);
            // Outside dumb mode the click rebuilds at once: the old controller is disposed and a
            // new one is registered. The new one has a new tool window, which the manager returns
            // under the Armory id and whose first content is the new controller's.
            HostFixture.edt(() -> { refresh.doClick(); return null; });
            ArmoryProjectController rebuilt = ArmoryProjectController.projects.get(p);
            assertTrue(rebuilt != c && c.disposed);
            assertSame(rebuilt.toolWindow, ToolWindowManager.getInstance(p).getToolWindow("Armory"));
            assertNotSame(c.toolWindow, rebuilt.toolWindow);
            assertSame(rebuilt.content, rebuilt.toolWindow.getContentManager().getContents()[0]);
            // The rebuilt window is initialized and shown so its first tree can be checked to be
            // on screen.
            HostFixture.initialize(p);
            HostFixture.edt(() -> { rebuilt.toolWindow.show(null); return null; });
            assertTrue(HostFixture.edt(() -> rebuilt.sourceLoader.getCurrentGroup().tabs.get(0).tree.isShowing()));
        } finally {
            HostFixture.close(p);
        }
    }
}
