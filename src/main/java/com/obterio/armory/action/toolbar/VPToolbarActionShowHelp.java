/*
 * Help button that opens a popup with documentation, feedback and about entries, plus a developer
 * submenu in dev mode. The popup is built afresh on each click and shown either at the mouse
 * position or in the middle of the project's frame. Documentation and feedback open browser pages
 * whose addresses come from message keys filled in with the platform name. The about dialog
 * assembles an HTML table of plugin version, build date, class version and Java version.
 */
package com.obterio.armory.action.toolbar;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionPopupMenu;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.Separator;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.WindowManager;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.action.IVPDynamicAction;
import com.obterio.armory.etc.licensing.LicenseUtil;
import com.obterio.armory.etc.misc.ClassVersion;
import com.obterio.armory.etc.misc.Dialogs;
import com.obterio.armory.etc.misc.FileUtil;
import com.obterio.armory.etc.preview.NotificationPanel;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.BuildInfo;
import com.obterio.armory.preview.Messages2;

import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class VPToolbarActionShowHelp extends AnAction implements DumbAware, IVPDynamicAction {
	private static final String RUN_KEY = "action.ourToolbar.showHelp.run";
	private static final String CFG_KEY = "action.ourToolbar.showHelp.cfg";
	private static final String DSC_KEY = "action.ourToolbar.showHelp.dsc";

	public VPToolbarActionShowHelp() {
		super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), AllIcons.Actions.Help);
	}

	@Override
	public void actionPerformed(AnActionEvent e) {
		Project project = e.getProject();
		// The project is required because the non-mouse path places the popup inside this
		// project's frame.
		if (project == null)
			return;

		// A mouse click opens the popup at the click position inside the clicked component; other
		// input opens it in the middle of the project's frame.
		ActionPopupMenu menu = createHelpMenu();
		if (e.getInputEvent() instanceof MouseEvent) {
			MouseEvent event = (MouseEvent) e.getInputEvent();
			menu.getComponent().show(event.getComponent(), event.getX(), event.getY());
		} else {
			JComponent c = WindowManager.getInstance().getFrame(project).getRootPane();
			menu.getComponent().show(c, c.getWidth() / 2, c.getHeight() / 2);
		}
	}

	@Override
	public void update(AnActionEvent e) {
		// Only the text is set here; enablement keeps its default.
		e.getPresentation().setText(Messages2.message(RUN_KEY));
	}

	private ActionPopupMenu createHelpMenu() {
		// The order of additions is the menu order: docs, feedback, optional developer submenu,
		// separator, about.
		List<AnAction> items = new ArrayList<AnAction>();

		DumbAwareAction docsAction = new DumbAwareAction(Messages2.message("action.ourToolbar.docs.run"), Messages2.message("action.ourToolbar.docs.dsc"), null) {
			@Override
			public void actionPerformed(AnActionEvent e) {
				// The message key takes the platform name as its argument, so the address can
				// differ from one IDE to another.
				BrowserUtil.browse(Messages2.message("help.url.docs", LicenseUtil.getPlatformName()));
			}
		};
		items.add(docsAction);

		DumbAwareAction feedbackAction = new DumbAwareAction(Messages2.message("action.ourToolbar.feedback.run"), Messages2.message("action.ourToolbar.feedback.dsc"), null) {
			@Override
			public void actionPerformed(AnActionEvent e) {
				BrowserUtil.browse(Messages2.message("help.url.feedback", LicenseUtil.getPlatformName()));
			}
		};
		items.add(feedbackAction);

		// The developer submenu appears only while ArmoryLog reports dev mode.
		if (ArmoryLog.isDevMode())
			items.add(createDeveloperMenu());

		items.add(new Separator());

		DumbAwareAction aboutAction = new DumbAwareAction(Messages2.message("action.ourToolbar.about.run"), Messages2.message("action.ourToolbar.about.dsc"), null) {
			@Override
			public void actionPerformed(AnActionEvent e) {
				// The plugin is looked up by its id; a null result leaves the version cell empty.
				IdeaPluginDescriptor plugin = PluginManager.getPlugin(PluginId.findId("com.obterio.armory"));

				// Fixed build timestamp in milliseconds. It is formatted with the JVM's default
				// time zone and locale.
				long buildTime = 1491266238825L;
				SimpleDateFormat formatter = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z");
				String buildDate = formatter.format(buildTime);

        // The markup is built by string concatenation and wrapped in html tags at the end, so it
        // reaches the dialog as a single HTML document.
        String body = "";
				body += "<style>.title{text-align: right; color: gray;}</style>";
				body += "<style>a{color: #336699; text-decoration: none;}</style>";

				// Each row pairs a title cell, styled gray and right-aligned through the title
				// class, with a value cell.
				body += "<table style='font-size:10px;'>";

				body += "<tr>";
				body += "    <td class=title>Armory Version: </td>";
				body += "    <td class=value>" + (plugin != null ? plugin.getVersion() : "") + "</td>";
				body += "</tr>";
				body += "<tr>";
				body += "    <td class=title>Build date: </td>";
				body += "    <td class=value>" + buildDate + "</td>";
				body += "</tr>";
				body += "<tr>";
				body += "    <td class=title>Compiler Version: </td>";
				body += "    <td class=value>" + ClassVersion.describe() + "</td>";
				body += "</tr>";
				body += "<tr>";
				body += "    <td class=title>Java Version: </td>";
				body += "    <td class=value>" + System.getProperty("java.version") + "</td>";
				body += "</tr>";
				body += "<tr>";
				body += "    <td class=title>Website: </td>";
				body += "    <td class=value><a href='http://www.plugin-vendor.example'>www.plugin-vendor.example</a></td>";
				body += "</tr>";

				body += "</table>";

				body = "<html>" + body + "</html>";

				Dialogs.showMessageDialog(body, "About Armory plugin", Messages2.getIcon("logo"));
			}
		};
		items.add(aboutAction);

		// The group's children become the popup's items; the popup is created for the "*" place.
		DefaultActionGroup group = new DefaultActionGroup("ignored", items);
		group.setPopup(true);
		return ActionManager.getInstance().createActionPopupMenu("*", group);
	}

	/**
	 * Developer-only submenu with three entries: a deliberate test exception, a dialog showing the
	 * collected log lines, and a sample license notification.
	 */
	private ActionGroup createDeveloperMenu() {
		List<AnAction> items = new ArrayList<AnAction>();

		DumbAwareAction runtimeException = new DumbAwareAction("Throw Runtime Exception", "", AllIcons.Ide.Error) {
			@Override
			public void actionPerformed(final AnActionEvent e) {
				// Thrown on purpose so that the IDE's error reporting can be exercised.
				throw new RuntimeException("Test Crash " + BuildInfo.class.getCanonicalName());
			}
		};
		items.add(runtimeException);

		DumbAwareAction showLog  = new DumbAwareAction("Show Log") {
			@Override
			public void actionPerformed(final AnActionEvent e) {
				// The log lines are joined with newlines into one text block.
				Dialogs.showTextDialog("Output", FileUtil.join("\n", ArmoryLog.lines()));
			}
		};
		items.add(showLog);

		DumbAwareAction notification0 = new DumbAwareAction("Notify 0") {
			@Override
			public void actionPerformed(final AnActionEvent e) {
				// Builds the unsupported-language license message with a sample language name and
				// adds it at index 0 of the controller's header.
				ArmoryProjectController controller = ArmoryProjectController.getInstance(e.getProject());
				NotificationPanel notification = LicenseUtil.createLicenseDialog(Messages2.message("licensing.languageNotSupported", "TestLang"), controller.panelHolder.header);
				controller.panelHolder.header.addNotification(notification, 0);
			}
		};
		items.add(notification0);

		DefaultActionGroup group = new DefaultActionGroup("Developer", items);
		group.setPopup(true);
		return group;
	}
}
