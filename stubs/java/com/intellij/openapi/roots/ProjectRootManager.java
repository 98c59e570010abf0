// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The project's content root is its base directory. Its source roots are the Maven/Gradle-style source
 * folders that exist under it, else its "src" folder.
 */
public class ProjectRootManager {
    private static final String[] SOURCE_FOLDERS = {
        "src/main/java", "src/main/kotlin", "src/main/scala", "src/main/groovy",
        "src/test/java", "src/test/kotlin", "src/test/scala", "src/test/groovy" };

    private final Project myProject;

    private ProjectRootManager(Project project) {
        myProject = project;
    }

    public static ProjectRootManager getInstance(Project project) {
        return new ProjectRootManager(project);
    }

    public VirtualFile[] getContentRoots() {
        VirtualFile baseDir = myProject.getBaseDir();
        return baseDir == null ? VirtualFile.EMPTY_ARRAY : new VirtualFile[] { baseDir };
    }

    public VirtualFile[] getContentSourceRoots() {
        List<VirtualFile> roots = new ArrayList<>();
        for (VirtualFile baseDir : getContentRoots()) {
            for (String folder : SOURCE_FOLDERS) {
                VirtualFile root = LocalFileSystem.getInstance().findFileByPath(baseDir.getPath() + "/" + folder);
                if (root != null && root.isDirectory()) roots.add(root);
            }
            VirtualFile src = baseDir.findChild("src");
            if (roots.isEmpty() && src != null && src.isDirectory()) roots.add(src);
        }
        return roots.toArray(VirtualFile.EMPTY_ARRAY);
    }
}
