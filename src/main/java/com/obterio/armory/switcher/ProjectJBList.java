/*
 * A list that passes every key and mouse event on to the owning ProjectSwitcher, each after the
 * list's own handling, so the owner sees the selection that event produced.
 */
package com.obterio.armory.switcher;

import com.intellij.ui.components.JBList;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;

class ProjectJBList extends JBList {
    final ProjectSwitcher owner;

    public ProjectJBList( ProjectSwitcher owner, DefaultListModel model ) {
        super( model );
        this.owner = owner;
    }

    protected void processKeyEvent( KeyEvent evt ) {
        super.processKeyEvent( evt );
        this.owner.handleKey( evt );
    }

    protected void processMouseEvent( MouseEvent evt ) {
        super.processMouseEvent( evt );
        this.owner.handleMouse( evt );
    }

}
