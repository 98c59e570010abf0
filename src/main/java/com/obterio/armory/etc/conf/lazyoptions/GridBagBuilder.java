/*
 * Lays out a container's options in a two-column GridBagLayout, one row per option in list order,
 * with every component anchored west at its preferred size with 3-pixel insets. A filler cell
 * after the last row takes up the spare room, so the options stay packed in the top-left corner.
 */
package com.obterio.armory.etc.conf.lazyoptions;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class GridBagBuilder implements ComponentBuilder {

    @Override
    public JComponent build(OptionContainer container) {
        List<Option2> options = container.getOptions();
        JPanel panel = new JPanel();

        panel.setLayout(new GridBagLayout());

        GridBagConstraints gc = new GridBagConstraints();
        Insets labelInsets = new Insets(3, 3, 3, 3);

        gc.gridy = 0;

        for (Option2 option : options) {
            gc.weightx = 1;
            gc.anchor = GridBagConstraints.WEST;
            gc.fill = GridBagConstraints.NONE;

            JComponent[] components = option.createComponents();
            // A lone component, such as a check box, spans both columns, while a label and its
            // editor take one column each.
            gc.gridwidth = components.length == 1 ? 2 : 1;
            for (int i = 0; i < components.length; i++) {
                gc.gridx = i;

                // Cloned because the indent below changes insets.left, which would otherwise alter
                // labelInsets for every later row.
                gc.insets = (Insets) labelInsets.clone();

                // Only the first component is indented, and options added without an Indent get
                // none. For example, Indent.DEFAULT gives a 30-pixel left inset instead of 3.
                if (container.getIndent(option) != null && i == 0) {
                    Indent indent = container.getIndent(option);

                    if (indent.amount != 0) {
                        gc.insets.left = indent.amount;
                    }
                }

                panel.add(components[i], gc);
            }

            gc.gridy++;
        }

        // Add the filler:
        gc.gridx = 2;
        gc.gridwidth = 1;
        // These weights dwarf the rows' weightx of 1 and default weighty of 0, so the filler,
        // placed in the row after the last option, absorbs nearly all extra width and height.
        gc.weightx = Integer.MAX_VALUE;
        gc.weighty = Integer.MAX_VALUE;
        panel.add(new JPanel(), gc);

        return panel;
    }
}
