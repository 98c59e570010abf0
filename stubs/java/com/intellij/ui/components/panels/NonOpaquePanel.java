// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui.components.panels;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class NonOpaquePanel extends JPanel {
    public NonOpaquePanel(LayoutManager layout) {
        super(layout);
        setOpaque(false);
    }
}
