// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.keymap.impl.ui;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.CustomShortcutSet;
import com.intellij.openapi.actionSystem.KeyboardShortcut;
import com.intellij.openapi.actionSystem.Shortcut;
import com.intellij.openapi.options.Configurable;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * The keymap settings page: a search field over a table of the registered actions and their shortcuts. A
 * shortcuts cell is edited as text ("ctrl alt S; F4", as {@link KeyStroke#getKeyStroke(String)} reads it, each
 * kept shortcut as shown); apply gives the edited actions those shortcuts.
 */
public class KeymapPanel extends JPanel implements Configurable {
    private final JTextField filter = new JTextField();
    private final DefaultTableModel model = new DefaultTableModel(new Object[]{"Action", "Shortcuts"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return column == 1;
        }
    };
    private final List<String> ids = new ArrayList<>();
    private final JTable table = new JTable(model);

    public KeymapPanel() {
        super(new BorderLayout());
        TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<>(model);
        table.setRowSorter(sorter);
        filter.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                sorter.setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(filter.getText())));
            }
        });
        add(filter, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        reset();
    }

    public String getDisplayName() {
        return "Keymap";
    }

    public String getHelpTopic() {
        return "preferences.keymap";
    }

    public JComponent createComponent() {
        return this;
    }

    public boolean isModified() {
        stopEditing();
        for (int row = 0; row < ids.size(); row++)
            if (!model.getValueAt(row, 1).equals(shortcuts(ActionManager.getInstance().getAction(ids.get(row)))))
                return true;
        return false;
    }

    /** Gives each action whose shortcuts were edited the shortcuts of its cell. */
    public void apply() {
        stopEditing();
        for (int row = 0; row < ids.size(); row++) {
            AnAction action = ActionManager.getInstance().getAction(ids.get(row));
            String text = (String) model.getValueAt(row, 1);
            if (text.equals(shortcuts(action)))
                continue;
            List<Shortcut> list = new ArrayList<>();
            for (String part : text.split(";")) {
                Shortcut kept = null;
                for (Shortcut shortcut : action.getShortcutSet().getShortcuts())
                    if (shortcut.toString().equals(part.trim()))
                        kept = shortcut;
                KeyStroke stroke = KeyStroke.getKeyStroke(part.trim());
                if (kept != null || stroke != null)
                    list.add(kept != null ? kept : new KeyboardShortcut(stroke, null));
            }
            // This stub applies an edit by replacing the action's own shortcut set, unlike
            // IntelliJ's keymap page, which stores shortcuts in the selected keymap.
            action.setShortcutSet(new CustomShortcutSet(list.toArray(new Shortcut[0])));
        }
        reset();
    }

    private void stopEditing() {
        if (table.isEditing())
            table.getCellEditor().stopCellEditing();
    }

    private static String shortcuts(AnAction action) {
        StringJoiner shortcuts = new StringJoiner("; ");
        for (Shortcut shortcut : action.getShortcutSet().getShortcuts())
            shortcuts.add(shortcut.toString());
        return shortcuts.toString();
    }

    /** Lists the registered actions and their shortcuts again. */
    public void reset() {
        stopEditing();
        model.setRowCount(0);
        ids.clear();
        ActionManager manager = ActionManager.getInstance();
        for (String id : manager.getActionIds("")) {
            AnAction action = manager.getAction(id);
            String text = action.getTemplatePresentation().getText();
            ids.add(id);
            model.addRow(new Object[]{text == null ? id : text + " (" + id + ")", shortcuts(action)});
        }
    }

    public void disposeUIResources() {
    }

    /** A runnable that puts {@code option} into the search field, showing only the matching rows. */
    public Runnable enableSearch(String option) {
        return () -> filter.setText(option);
    }
}
