// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.options;

import com.intellij.openapi.options.ex.ConfigurableWrapper;
import com.intellij.openapi.options.ex.IdeConfigurablesGroup;
import com.intellij.openapi.project.Project;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The settings dialog: a tree of the host's pages (with their child pages), the selected page on
 * the right (created and reset when first shown), and OK / Cancel / Apply (apply the modified pages).
 */
public class ShowSettingsUtil {
    private static final ShowSettingsUtil instance = new ShowSettingsUtil();

    public static ShowSettingsUtil getInstance() {
        return instance;
    }

    /** Shows the dialog with the page of this display name selected. */
    public void showSettingsDialog(Project project, String nameToSelect) {
        // The project argument is ignored here, and the tree holds only the host's and the
        // plug-in's application pages, unlike IntelliJ, whose dialog for a project also lists that
        // project's own settings pages.
        show(c -> nameToSelect.equals(c.getDisplayName()));
    }

    /** Shows the dialog with the page of this class selected. */
    public void showSettingsDialog(Project project, Class<? extends Configurable> configurableClass) {
        show(c -> configurableClass.isInstance(unwrap(c)));
    }

    private static Configurable unwrap(Configurable c) {
        return c instanceof ConfigurableWrapper ? ((ConfigurableWrapper) c).getConfigurable() : c;
    }

    private static void add(DefaultMutableTreeNode parent, Configurable[] configurables) {
        for (Configurable c : configurables) {
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(c);
            parent.add(node);
            if (unwrap(c) instanceof SearchableConfigurable.Parent)
                add(node, ((SearchableConfigurable.Parent) unwrap(c)).getConfigurables());
        }
    }

    private void show(Predicate<Configurable> select) {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        add(root, new IdeConfigurablesGroup().getConfigurables());
        JTree tree = new JTree(root) {
            @Override
            public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                Object c = ((DefaultMutableTreeNode) value).getUserObject();
                return c instanceof Configurable ? ((Configurable) c).getDisplayName() : "";
            }
        };
        tree.setRootVisible(false);
        Map<Configurable, JComponent> pages = new LinkedHashMap<>();
        JPanel page = new JPanel(new BorderLayout());
        tree.addTreeSelectionListener(e -> {
            Configurable c = (Configurable) ((DefaultMutableTreeNode) e.getPath().getLastPathComponent()).getUserObject();
            JComponent component = pages.computeIfAbsent(c, k -> {
                JComponent created = k.createComponent();
                k.reset();
                return created != null ? created : new JLabel(k.getDisplayName());
            });
            page.removeAll();
            page.add(component, BorderLayout.CENTER);
            page.revalidate();
            page.repaint();
        });
        JDialog dialog = new JDialog((java.awt.Frame) null, "Settings", true);
        Runnable apply = () -> {
            for (Configurable c : pages.keySet())
                if (c.isModified())
                    c.apply();
        };
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            apply.run();
            dialog.dispose();
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dialog.dispose());
        JButton applyButton = new JButton("Apply");
        applyButton.addActionListener(e -> apply.run());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        buttons.add(applyButton);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                for (Configurable c : pages.keySet())
                    c.disposeUIResources();
            }
        });
        dialog.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), page), BorderLayout.CENTER);
        dialog.add(buttons, BorderLayout.SOUTH);
        for (int row = 0; row < tree.getRowCount(); row++)
            tree.expandRow(row);
        TreePath selected = tree.getPathForRow(0);
        for (Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements(); ) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (node.getUserObject() instanceof Configurable && select.test((Configurable) node.getUserObject()))
                selected = new TreePath(node.getPath());
        }
        tree.setSelectionPath(selected);
        dialog.setSize(900, 600);
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }
}
