// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.actionSystem;

import com.intellij.codeInsight.navigation.actions.GotoDeclarationAction;
import com.intellij.host.PluginXml;
import com.intellij.ide.DataManager;
import com.intellij.ide.actions.CopyAction;
import com.intellij.ide.actions.CreateFileAction;
import com.intellij.ide.actions.DeleteAction;
import com.intellij.ide.actions.PasteAction;
import com.intellij.ide.actions.SelectInAction;
import com.intellij.ide.impl.ProjectUtil;
import com.intellij.refactoring.actions.RenameElementAction;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.KeyStroke;

import org.jdom.Element;

/**
 * Registers the actions and groups of the plug-in descriptor's {@code <actions>} block, and runs the actions whose
 * keyboard shortcut is pressed and not consumed by a component binding.
 */
public class ActionManager {
    private static ActionManager instance;
    private final Map<String, AnAction> actions = new LinkedHashMap<>();

    public static synchronized ActionManager getInstance() {
        if (instance == null) {
            instance = new ActionManager();
            instance.registerAction("OpenFile", new OpenFileAction());
            instance.registerPlatformAction("NewFile", new CreateFileAction(), "New File", null, true);
            instance.registerPlatformAction("$Copy", new CopyAction(), "Copy", "ctrl C", true);
            instance.registerPlatformAction("$Paste", new PasteAction(), "Paste", "ctrl V", true);
            instance.registerPlatformAction("$Delete", new DeleteAction(), "Delete", "DELETE", true);
            instance.registerPlatformAction("SelectIn", new SelectInAction(), "Select In...", "alt F1", false);
            instance.registerPlatformAction("RenameElement", new RenameElementAction(), "Rename...", "shift F6", false);
            instance.registerPlatformAction("GotoDeclaration", new GotoDeclarationAction(), "Declaration", "ctrl B", false);
            List<Runnable> additions = new ArrayList<>();
            Element block = PluginXml.root().getChild("actions");
            if (block != null)
                for (Object child : block.getChildren())
                    instance.load((Element) child, null, additions);
            additions.forEach(Runnable::run);
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(instance::dispatchShortcut);
        }
        return instance;
    }

    public AnAction getAction(String id) {
        return actions.get(id);
    }

    public String getId(AnAction action) {
        for (Map.Entry<String, AnAction> entry : actions.entrySet())
            if (entry.getValue() == action)
                return entry.getKey();
        return null;
    }

    public String[] getActionIds(String idPrefix) {
        return actions.keySet().stream().filter(id -> id.startsWith(idPrefix)).toArray(String[]::new);
    }

    public void registerAction(String id, AnAction action) {
        // Registering an id that is already taken silently replaces the earlier action in this
        // stub, whereas the platform reports an error and keeps the action first registered under
        // that id.
        actions.put(id, action);
    }

    public void unregisterAction(String id) {
        actions.remove(id);
    }

    public ActionPopupMenu createActionPopupMenu(String place, ActionGroup group) {
        return new ActionPopupMenu(place, group);
    }

    public ActionToolbar createActionToolbar(String place, ActionGroup group, boolean horizontal) {
        return new ActionToolbar(place, group, horizontal);
    }

    /** Runs the action in the data context of {@code contextComponent}, or else of the focused component. */
    public void tryToExecute(AnAction action, InputEvent inputEvent, Component contextComponent, String place, boolean now) {
        // The now argument is ignored here: the action is always updated and performed
        // synchronously and nothing is returned, whereas the platform's tryToExecute returns an
        // ActionCallback and may defer the run when now is false.
        Component component = contextComponent != null ? contextComponent
                : KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        performWithUpdate(action, new AnActionEvent(inputEvent, DataManager.getInstance().getDataContext(component),
                place != null ? place : ActionPlaces.UNKNOWN, action.getTemplatePresentation().clone(), this,
                inputEvent == null ? 0 : inputEvent.getModifiers()));
    }

    /** Updates the action, then performs it if it ended enabled and visible; returns whether it was performed. */
    public boolean performWithUpdate(AnAction action, AnActionEvent e) {
        action.beforeActionPerformedUpdate(e);
        if (!e.getPresentation().isEnabled() || !e.getPresentation().isVisible())
            return false;
        action.actionPerformed(e);
        return true;
    }

    private boolean dispatchShortcut(KeyEvent e) {
        if (e.isConsumed() || e.getID() != KeyEvent.KEY_PRESSED)
            return false;
        KeyStroke stroke = KeyStroke.getKeyStrokeForEvent(e);
        // Only the first keystroke of each keyboard shortcut is compared, so an action with a
        // two-keystroke shortcut fires on its first key alone; the platform waits for the second
        // keystroke before running such an action.
        for (AnAction action : new ArrayList<>(actions.values()))
            for (Shortcut shortcut : action.getShortcutSet().getShortcuts())
                if (shortcut instanceof KeyboardShortcut && stroke.equals(((KeyboardShortcut) shortcut).getFirstKeyStroke())
                        && performWithUpdate(action, new AnActionEvent(e, DataManager.getInstance().getDataContext(e.getComponent()),
                        ActionPlaces.KEYBOARD_SHORTCUT, action.getTemplatePresentation().clone(), this, e.getModifiers()))) {
                    e.consume();
                    return true;
                }
        return false;
    }

    /** Reads one {@code <action>}, {@code <group>}, {@code <separator>} or {@code <reference>} and adds it to {@code parent}. */
    private void load(Element e, DefaultActionGroup parent, List<Runnable> additions) {
        String className = e.getAttributeValue("class");
        AnAction created;
        switch (e.getName()) {
            case "action":
                created = (AnAction) PluginXml.create(className);
                break;
            case "group":
                created = className == null ? new DefaultActionGroup() : (AnAction) PluginXml.create(className);
                ((ActionGroup) created).setPopup("true".equals(e.getAttributeValue("popup")));
                break;
            case "separator":
                created = Separator.getInstance();
                break;
            case "reference":
                created = getAction(e.getAttributeValue("ref") != null ? e.getAttributeValue("ref") : e.getAttributeValue("id"));
                break;
            default:
                return;
        }
        final AnAction action = created;
        if (e.getName().equals("action") || e.getName().equals("group")) {
            if (e.getAttributeValue("text") != null)
                action.getTemplatePresentation().setText(e.getAttributeValue("text"));
            if (e.getAttributeValue("description") != null)
                action.getTemplatePresentation().setDescription(e.getAttributeValue("description"));
            List<Shortcut> shortcuts = new ArrayList<>();
            for (Object o : e.getChildren()) {
                Element child = (Element) o;
                if (child.getName().equals("keyboard-shortcut")) {
                    String second = child.getAttributeValue("second-keystroke");
                    shortcuts.add(new KeyboardShortcut(KeyStroke.getKeyStroke(child.getAttributeValue("first-keystroke")),
                            second == null ? null : KeyStroke.getKeyStroke(second)));
                } else if (child.getName().equals("mouse-shortcut")) {
                    shortcuts.add(parseMouseShortcut(child.getAttributeValue("keystroke")));
                } else if (child.getName().equals("add-to-group")) {
                    String anchor = child.getAttributeValue("anchor", "last");
                    Constraints constraints = new Constraints(Anchor.valueOf(anchor.toUpperCase()), child.getAttributeValue("relative-to-action"));
                    additions.add(() -> groupFor(child.getAttributeValue("group-id")).add(action, constraints));
                } else if (action instanceof DefaultActionGroup) {
                    load(child, (DefaultActionGroup) action, additions);
                }
            }
            if (!shortcuts.isEmpty())
                action.setShortcutSet(new CustomShortcutSet(shortcuts.toArray(new Shortcut[0])));
            if (e.getAttributeValue("id") != null)
                registerAction(e.getAttributeValue("id"), action);
        }
        if (parent != null && action != null)
            parent.add(action);
    }

    /** One of the platform's own actions, with its text and shortcut, optionally in the project view's popup menu. */
    private void registerPlatformAction(String id, AnAction action, String text, String keystroke, boolean inViewPopup) {
        action.getTemplatePresentation().setText(text);
        if (keystroke != null)
            action.setShortcutSet(new CustomShortcutSet(new KeyboardShortcut(KeyStroke.getKeyStroke(keystroke), null)));
        registerAction(id, action);
        if (inViewPopup)
            groupFor("ProjectViewPopupMenu").add(action);
    }

    /** A platform group named by {@code <add-to-group>} is created empty when nothing registered it. */
    private DefaultActionGroup groupFor(String id) {
        if (getAction(id) == null)
            registerAction(id, new DefaultActionGroup());
        return (DefaultActionGroup) getAction(id);
    }

    /** Parses e.g. "alt button3" or "shift button1 doubleClick". */
    private static MouseShortcut parseMouseShortcut(String text) {
        int button = 1;
        int modifiers = 0;
        int clickCount = 1;
        for (String token : text.trim().split("\\s+")) {
            if (token.startsWith("button"))
                button = Integer.parseInt(token.substring(6));
            else if (token.equals("doubleClick"))
                clickCount = 2;
            else if (token.equals("shift"))
                modifiers |= InputEvent.SHIFT_DOWN_MASK;
            else if (token.equals("ctrl") || token.equals("control"))
                modifiers |= InputEvent.CTRL_DOWN_MASK;
            else if (token.equals("alt"))
                modifiers |= InputEvent.ALT_DOWN_MASK;
            else if (token.equals("meta"))
                modifiers |= InputEvent.META_DOWN_MASK;
        }
        return new MouseShortcut(button, modifiers, clickCount);
    }

    /** The platform's "OpenFile": choose a project directory and open it. */
    private static final class OpenFileAction extends AnAction {
        @Override
        public void actionPerformed(AnActionEvent e) {
            JFileChooser chooser = new JFileChooser();
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            if (chooser.showOpenDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow()) == JFileChooser.APPROVE_OPTION)
                ProjectUtil.openProject(chooser.getSelectedFile().getPath(), e.getProject(), false);
        }
    }
}
