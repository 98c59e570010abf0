/*
 * Helpers for the project switcher: activateWindow queues a WindowRestorer on the Swing event
 * thread, and open projects are matched by their presentable URL.
 */
package com.obterio.armory.switcher;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class ProjectUtil2 {

    public static void activateWindow( JFrame target ) {
        WindowRestorer task = new WindowRestorer( target );
        SwingUtilities.invokeLater( task );
    }

    public static String getProjectPath( Project project ) {
        return project.getPresentableUrl();
    }

    /**
     * Scans the open projects in order and returns the first whose URL equals path; returns null
     * when none matches, including when path is null.
     */
    public static Project findProjectByPath( String path ) {
        for ( Project project : ProjectManager.getInstance().getOpenProjects() ) {
            String candidatePath = getProjectPath( project );
            if ( candidatePath != null && candidatePath.equals( path ) ) {
                return project;
            }
        }
        return null;
    }

}
