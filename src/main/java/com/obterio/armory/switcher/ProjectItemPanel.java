/*
 * Draws one project row: the constructor lays out a GridBag panel with a name-based avatar, the
 * name, the path and, for closed projects, how long ago the workspace file changed.
 * createComponent only recolours and restyles that same panel for the current selection and
 * returns the one instance each time. The workspace file is .idea/workspace.xml inside a project
 * directory, or the .iws file next to an .ipr file.
 */
package com.obterio.armory.switcher;

import com.intellij.ui.JBColor;
import com.intellij.util.ui.UIUtil;
import com.obterio.armory.etc.misc.DurationFormatter;
import com.obterio.armory.etc.misc.IconUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.jetbrains.annotations.NotNull;

public class ProjectItemPanel extends ProjectListItem {
    private JPanel panel;
    private JLabel nameLabel, pathLabel, timeLabel, avatarButton;

    public ProjectItemPanel(@NotNull String projectName, @NotNull String projectPath, boolean isOpen) {
        super(projectName, projectPath, isOpen);
        panel = new JPanel(new GridBagLayout());
        nameLabel = new JLabel(this.name);
        pathLabel = new JLabel(this.path);
        timeLabel = new JLabel();
        avatarButton = new JLabel();

        long lastModified = workspaceLastModified();
        // The time label stays empty for open projects and when no workspace time is found;
        // otherwise it shows the formatted elapsed time followed by ago.
        if (!isOpen && lastModified != 0) {
            long difference = System.currentTimeMillis() - workspaceLastModified();
            timeLabel.setText(DurationFormatter.format(difference, 1) + " ago");
        }

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridheight = 2; // for avatar button
        gbc.weightx = 0;
        gbc.anchor = GridBagConstraints.WEST;
        panel.add(avatarButton, gbc);

        // The name sits at column 1 of the first row and takes the extra width.
        gbc.weightx = 1;
        gbc.gridheight = 1;
        gbc.gridx = 1;
        panel.add(nameLabel, gbc);

        // The path fills row 1 across columns 1 and 2, under both the name and the time.
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        panel.add(pathLabel, gbc);

        // Resetting gridy and the spans puts the time label at column 2 of the first row, aligned
        // to the right.
        gbc.gridy = gbc.gridx = 0;
        gbc.weightx = 1;
        gbc.gridheight = gbc.gridwidth = 1;
        gbc.gridx = 2;
        gbc.anchor = GridBagConstraints.EAST;
        panel.add(timeLabel, gbc);

        avatarButton.setBorder(new EmptyBorder(0, 0, 0, 7));
        panel.setBorder(new EmptyBorder(5, 5, 5, 5));
        // The avatar is generated from the project name and scaled to 32 by 32 pixels.
        BufferedImage avatarImage = IconUtil.identicon(this.name);
        BufferedImage scaledImage = IconUtil.scale(avatarImage, 32, 32);
        avatarButton.setIcon(new ImageIcon(scaledImage));

        UIUtil.applyStyle(UIUtil.ComponentStyle.MINI, pathLabel);
        UIUtil.applyStyle(UIUtil.ComponentStyle.SMALL, timeLabel);
    }

    @Override
    JComponent createComponent(boolean isSelected, boolean hasFocus) {
        panel.setBackground(UIUtil.getListBackground(isSelected));
        nameLabel.setForeground(isSelected ? Color.WHITE : JBColor.BLACK);
        pathLabel.setForeground(isSelected ? Color.WHITE : JBColor.GRAY);
        timeLabel.setForeground(isSelected ? Color.WHITE : JBColor.GRAY);
        nameLabel.setFont(nameLabel.getFont().deriveFont(this.open ? Font.BOLD : Font.PLAIN));
        return panel;
    }

    /**
     * Returns the workspace file's modification time, or 0: File.lastModified gives 0 for a
     * missing file, paths that are neither a directory nor an .ipr file fall through to 0, and a
     * RuntimeException also yields 0.
     */
    private long workspaceLastModified() {
        try {
            File filePath = new File(path);
            if (filePath.isDirectory() || !path.endsWith(".ipr")) {
                if (filePath.isDirectory()) {
                    File ideaWorkspace = new File(path + "/.idea/workspace.xml");
                    return ideaWorkspace.lastModified();
                }
            } else {
                // The else branch guarantees an .ipr suffix, so lastIndexOf finds its dot, e.g.
                // /work/app.ipr becomes /work/app.iws.
                String wsFile = path.substring(0, path.lastIndexOf('.')) + ".iws";
                return new File(wsFile).lastModified();
            }
        } catch (RuntimeException e) {
            return 0;
        }
        return 0;
    }
}
