/*
 * History entry shown as an element preview card. The constructor builds one panel around an
 * ElementPreviewPanel for the element. createComponent restyles that same panel and returns it on
 * every render, with a label telling how long ago the entry was made. Disposing the entry disposes
 * the preview.
 */
package com.obterio.armory.history;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.util.Disposer;
import com.intellij.psi.PsiElement;
import com.intellij.ui.Gray;
import com.intellij.ui.IdeBorderFactory;
import com.intellij.ui.JBColor;
import com.intellij.ui.RoundedLineBorder;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.util.ui.UIUtil;
import com.obterio.armory.etc.conf.elpreview.VPElementPreviewConfig;
import com.obterio.armory.etc.conf.elpreview.TextStyle;
import com.obterio.armory.etc.conf.elpreview.TextStyleCopier;
import com.obterio.armory.etc.conf.elpreview.TextStylePresets;
import com.obterio.armory.etc.misc.DurationFormatter;
import com.obterio.armory.etc.preview.ElementPreviewPanel;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.preview.ArmoryProjectController;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class PreviewEntry extends HistoryEntry implements Disposable {
    JPanel panel;
    ElementPreviewPanel preview;

    /**
     * Creation time of the entry, used for the elapsed-time label.
     */
    long createdAt = System.currentTimeMillis();

    protected PreviewEntry(ArmoryProjectController project, String key, VPTree location, PsiElement aliasElement) {
        super(project, key, location, aliasElement);

        panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        // The preview fills the whole cell in both directions.
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1.0;
        c.weightx = 1.0;

        TreeMap styles = TextStyleCopier.copyStyles(VPElementPreviewConfig.getInstance().getAllStyles());
        // Java and PHP type names are drawn gray and bold in history rows, overriding the
        // configured styles for those two keys.
        styles.put(TextStylePresets.javaTypeKey, new TextStyle("", new TextAttributes(JBColor.GRAY, null, null, null, Font.BOLD)));
        styles.put(TextStylePresets.phpTypeKey, new TextStyle("", new TextAttributes(JBColor.GRAY, null, null, null, Font.BOLD)));

        preview = new ElementPreviewPanel(styles);
        preview.setBackground(UIUtil.getListBackground());
        // Left non-opaque so that the panel's selection background shows through.
        preview.setOpaque(false);
        preview.setElement(element);

        panel.add(preview, c);
    }


    @Override
    JComponent createComponent(boolean isSelected, boolean cellHasFocus) {
        // Selected rows get a light gray in light themes and a dark gray in dark ones; unselected
        // rows get a null background and so inherit it from the parent.
        JBColor bg = isSelected ? new JBColor(Gray._240, Gray._55) : null;
        panel.setBackground(bg);
        preview.setBackground(bg);
        preview.headerText.setBackground(bg);

        JBColor outlineColor = isSelected ? new JBColor(Gray._160, Gray._128) : new JBColor(Gray._192, Gray._80);
        // An outer margin of 5 by 10 pixels, then a rounded outline with arc 10, then padding of 2
        // by 5 pixels inside it.
        panel.setBorder(BorderFactory.createCompoundBorder(IdeBorderFactory.createEmptyBorder(5, 10, 5, 10), BorderFactory.createCompoundBorder(new RoundedLineBorder(outlineColor, 10), IdeBorderFactory.createEmptyBorder(2, 5, 2, 5))));

        // Rebuilt on each render, so the elapsed time stays current whenever the list repaints.
        preview.detailText.clear();
        SimpleTextAttributes detailAttributes = new SimpleTextAttributes(SimpleTextAttributes.STYLE_SMALLER, outlineColor);
        preview.detailText.append(DurationFormatter.format(System.currentTimeMillis() - createdAt) + " ago", detailAttributes);

        return panel;
    }


    public void dispose() {
        Disposer.dispose(preview);
    }
}
