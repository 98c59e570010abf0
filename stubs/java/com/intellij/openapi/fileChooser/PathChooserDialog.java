// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/** A Swing file chooser for the descriptor's kinds of files. */
public class PathChooserDialog {
    private final FileChooserDescriptor descriptor;
    private final Component parent;

    PathChooserDialog(FileChooserDescriptor descriptor, Component parent) {
        this.descriptor = descriptor;
        this.parent = parent;
    }

    /** Shows the chooser (at {@code toSelect}, if given); the callback gets the chosen files or is cancelled. */
    public void choose(VirtualFile toSelect, FileChooser.FileChooserConsumer callback) {
        JFileChooser chooser = new JFileChooser(toSelect == null ? null : toSelect.getPath()) {
            /** Like the host's chooser, refuses a path that does not exist and stays open. */
            @Override
            public void approveSelection() {
                for (File file : isMultiSelectionEnabled() ? getSelectedFiles() : new File[]{getSelectedFile()})
                    if (file == null || !file.exists()) {
                        JOptionPane.showMessageDialog(this, "The path does not exist: " + file, "Path Not Found", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                super.approveSelection();
            }
        };
        chooser.setFileSelectionMode(descriptor.isChooseFiles() && descriptor.isChooseFolders() ? JFileChooser.FILES_AND_DIRECTORIES
                : descriptor.isChooseFolders() ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(descriptor.isChooseMultiple());
        if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
            callback.cancelled();
            return;
        }
        List<VirtualFile> files = new ArrayList<>();
        for (File file : descriptor.isChooseMultiple() ? chooser.getSelectedFiles() : new File[]{chooser.getSelectedFile()})
            files.add(LocalFileSystem.getInstance().findFileByIoFile(file));
        callback.consume(files);
    }
}
