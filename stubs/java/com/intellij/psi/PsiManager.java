// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi;

import com.intellij.ide.highlighter.JavaFileType;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.UnknownFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.PsiBinaryFileImpl;
import com.intellij.psi.impl.PsiDirectoryImpl;
import com.intellij.psi.impl.PsiFileImpl;
import com.intellij.psi.impl.source.PsiJavaFileImpl;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** One per project; gives the same PsiFile / PsiDirectory object for a file as long as it exists. */
public class PsiManager {
    private static final Map<Project, PsiManager> ourManagers = new WeakHashMap<>();

    private final Project myProject;
    private final Map<VirtualFile, PsiFileImpl> myFiles = new HashMap<>();
    private final Map<VirtualFile, PsiDirectory> myDirectories = new HashMap<>();

    private PsiManager(Project project) {
        myProject = project;
    }

    public static PsiManager getInstance(Project project) {
        synchronized (ourManagers) {
            return ourManagers.computeIfAbsent(project, PsiManager::new);
        }
    }

    public Project getProject() {
        return myProject;
    }

    /** A .java file gives a PsiJavaFile, a binary one a PsiBinaryFile, any other a plain PsiFile. */
    public synchronized PsiFile findFile(VirtualFile file) {
        if (file == null || !file.isValid() || file.isDirectory()) return null;
        PsiFileImpl psiFile = myFiles.get(file);
        if (psiFile != null) {
            // A cached file is re-read from disk here whenever its timestamp moved, whereas the
            // platform does not reload on findFile and keeps PSI current through document commits
            // and file events.
            psiFile.refresh();
            return psiFile;
        }
        FileType type = file.getFileType();
        psiFile = type instanceof JavaFileType ? new PsiJavaFileImpl(this, file)
            : type.isBinary() || type == UnknownFileType.INSTANCE && isBinary(file) ? new PsiBinaryFileImpl(this, file)
            : new PsiFileImpl(this, file);
        myFiles.put(file, psiFile);
        return psiFile;
    }

    public synchronized PsiDirectory findDirectory(VirtualFile file) {
        if (file == null || !file.isDirectory()) return null;
        return myDirectories.computeIfAbsent(file, f -> new PsiDirectoryImpl(this, f));
    }

    private static boolean isBinary(VirtualFile file) {
        try (InputStream in = file.getInputStream()) {
            byte[] head = in.readNBytes(1024);
            for (byte b : head) {
                if (b == 0) return true;
            }
            return false;
        } catch (IOException e) {
            return true;
        }
    }
}
