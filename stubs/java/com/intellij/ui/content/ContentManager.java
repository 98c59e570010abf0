// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui.content;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The contents of a tool window; its component shows the selected one. */
public class ContentManager {
    private final List<Content> contents = new ArrayList<>();
    private final JPanel component = new JPanel(new BorderLayout());
    private Content selected;

    public JComponent getComponent() {
        return component;
    }

    public void addContent(Content content) {
        contents.add(content);
        if (selected == null)
            setSelectedContent(content);
    }

    public Content[] getContents() {
        return contents.toArray(new Content[0]);
    }

    public Content getSelectedContent() {
        return selected;
    }

    public void setSelectedContent(Content content) {
        selected = content;
        component.removeAll();
        if (content != null)
            component.add(content.getComponent(), BorderLayout.CENTER);
        component.revalidate();
        component.repaint();
    }
}
