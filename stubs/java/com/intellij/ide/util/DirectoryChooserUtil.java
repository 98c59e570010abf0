// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.util;

import com.intellij.ide.IdeView;
import com.intellij.psi.PsiDirectory;

import java.util.Arrays;

import javax.swing.JOptionPane;

public class DirectoryChooserUtil {
    /** The view's only directory, or the one the user picks among several; null for none or a cancel. */
    public static PsiDirectory getOrChooseDirectory(IdeView view) {
        PsiDirectory[] dirs = view.getDirectories();
        if (dirs.length <= 1) return dirs.length == 0 ? null : dirs[0];
        String[] paths = new String[dirs.length];
        for (int i = 0; i < dirs.length; i++) paths[i] = dirs[i].getVirtualFile().getPath();
        Object chosen = JOptionPane.showInputDialog(null, "Choose directory:", "Choose Directory", JOptionPane.QUESTION_MESSAGE, null, paths, paths[0]);
        return chosen == null ? null : dirs[Arrays.asList(paths).indexOf(chosen)];
    }
}
