// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.keymap.impl.ui;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.Shortcut;
import com.intellij.openapi.options.Configurable;

import java.awt.BorderLayout;
import java.util.StringJoiner;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/** The keymap settings page: a search field over a read-only table of the registered actions and their shortcuts. */
public class KeymapPanel extends JPanel implements Configurable {
    private final JTextField filter = new JTextField();
    private final DefaultTableModel model = new DefaultTableModel(new Object[]{"Action", "Shortcuts"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    public KeymapPanel() {
        super(new BorderLayout());
        JTable table = new JTable(model);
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
        return false;
    }

    public void apply() {
    }

    /** Lists the registered actions and their shortcuts again. */
    public void reset() {
        model.setRowCount(0);
        ActionManager manager = ActionManager.getInstance();
        for (String id : manager.getActionIds("")) {
            AnAction action = manager.getAction(id);
            StringJoiner shortcuts = new StringJoiner(", ");
            for (Shortcut shortcut : action.getShortcutSet().getShortcuts())
                shortcuts.add(shortcut.toString());
            String text = action.getTemplatePresentation().getText();
            model.addRow(new Object[]{text == null ? id : text + " (" + id + ")", shortcuts.toString()});
        }
    }

    public void disposeUIResources() {
    }

    /** A runnable that puts {@code option} into the search field, showing only the matching rows. */
    public Runnable enableSearch(String option) {
        return () -> filter.setText(option);
    }
}
