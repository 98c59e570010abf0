/*
 * Key listener that ProjectSwitcher adds to the project list; keyPressed only calls the empty
 * KeyAdapter default.
 */
package com.obterio.armory.switcher;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyHandler extends KeyAdapter {
    final ProjectSwitcher projectSwitcher;

    KeyHandler(ProjectSwitcher projectSwitcher) {
        this.projectSwitcher = projectSwitcher;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        super.keyPressed(e);
    }

}
