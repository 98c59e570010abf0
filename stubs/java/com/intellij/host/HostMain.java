// Stand-in for the IntelliJ host (not the real platform): the host example that starts the plug-in.
package com.intellij.host;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.jetbrains.php.lang.PhpFileType;
import com.jetbrains.python.PythonFileType;
import org.jetbrains.kotlin.idea.KotlinFileType;
import org.jetbrains.plugins.groovy.GroovyFileType;
import org.jetbrains.plugins.scala.ScalaFileType;

import java.io.File;
import java.util.Objects;

/**
 * Does the host's part: starts the local servers, loads the language plug-ins and the application
 * components of META-INF/plugin.xml, then opens the project directory given as the first argument,
 * whose frame shows the editor area and the tool windows the descriptor registers.
 */
public final class HostMain {
    public static Project start(File projectDir) throws Exception {
        LocalServers.start();
        Objects.requireNonNull(PhpFileType.INSTANCE);
        Objects.requireNonNull(PythonFileType.INSTANCE);
        Objects.requireNonNull(KotlinFileType.INSTANCE);
        Objects.requireNonNull(ScalaFileType.INSTANCE);
        Objects.requireNonNull(GroovyFileType.INSTANCE);
        ApplicationManager.getApplication();
        return ProjectManager.getInstance().openProject(projectDir);
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1 || !new File(args[0]).isDirectory()) {
            System.err.println("usage: HostMain <project directory>");
            System.exit(2);
        }
        start(new File(args[0]));
    }
}
