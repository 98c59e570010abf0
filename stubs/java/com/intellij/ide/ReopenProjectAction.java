// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide;

import com.intellij.ide.impl.ProjectUtil;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;

/** Opens a recent project again. */
public class ReopenProjectAction extends AnAction {
    private final String myProjectPath;
    private final String myProjectName;

    public ReopenProjectAction(String projectPath, String projectName, String displayName) {
        super(displayName);
        myProjectPath = projectPath;
        myProjectName = projectName;
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        ProjectUtil.openProject(myProjectPath, CommonDataKeys.PROJECT.getData(e.getDataContext()), false);
    }

    public String getProjectPath() {
        return myProjectPath;
    }

    public String getProjectName() {
        return myProjectName;
    }
}
