/*
 * Shows a three-part preview of a PSI element (header, detail and an icon line), styled from a map
 * of text styles and the editor's global color scheme. setElement clears the parts, hands the
 * element to PreviewUpdater unless the project is indexing, sets the icon and notifies change
 * listeners. A StyleChangeListener registered in the constructor reloads the background and styles
 * on a scheme change and calls refresh. refresh re-runs setElement on the stored element while
 * that element is still usable.
 */
package com.obterio.armory.etc.preview;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.util.Iconable;
import com.intellij.psi.PsiElement;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.util.EventDispatcher;
import com.obterio.armory.etc.info.PreviewUpdater;
import com.obterio.armory.etc.conf.elpreview.TextStyle;
import com.obterio.armory.etc.conf.elpreview.TextStyleKey;

import java.awt.AWTEvent;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jetbrains.annotations.NotNull;

public class ElementPreviewPanel extends JPanel implements Disposable {

    protected static final Border PANEL_BORDER = BorderFactory.createEmptyBorder(3, 4, 3, 4);
    public AlphaColoredComponent headerText;
    public AlphaColoredComponent iconText;
    public AlphaColoredComponent detailText;
    public Map<TextStyleKey, TextStyle> styles;
    protected PsiElement element;
    private final EventDispatcher<ChangeListener> dispatcher = EventDispatcher.create(ChangeListener.class);

    public ElementPreviewPanel(Map<TextStyleKey, TextStyle> styles) {
        this.styles = styles;
        // Mouse events are delivered to this component's event processing even when no mouse
        // listener is registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        setLayout(new GridBagLayout());
        setBorder(PANEL_BORDER);
        setBackground(EditorColorsManager.getInstance().getGlobalScheme().getDefaultBackground());
        // Grid layout: the header at (0,0) takes all spare width (weightx 1), the detail at (1,0)
        // keeps its preferred width (weightx 0), and the icon line at (0,1) spans both columns.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.gridx = 0;
        constraints.gridy = 0;
        headerText = new AlphaColoredComponent();
        add(headerText, constraints);
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 2;
        iconText = new AlphaColoredComponent();
        iconText.setIconTextGap(3);
        add(iconText, constraints);
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.weightx = 0.0D;
        detailText = new AlphaColoredComponent();
        add(detailText, constraints);
        // Passing this panel as the parent disposable ties the listener's lifetime to the panel's
        // disposal.
        EditorColorsManager.getInstance().addEditorColorsListener(new StyleChangeListener(this), this);
    }

    /**
     * Skips the rebuild when no element was ever set, the element is no longer valid, or its
     * project is disposed; otherwise it rebuilds through setElement with the same element.
     */
    public void refresh() {
        if (element == null)
            return;
        if (!element.isValid())
            return;
        if (element.getProject().isDisposed())
            return;
        setElement(element);
    }

    public void setStyles(Map<TextStyleKey, TextStyle> styles) {
        this.styles = styles;
    }

    /**
     * The key must be present in styles; a missing entry gives null, and the getSimpleAttributes
     * call then fails.
     */
    public SimpleTextAttributes getAttributes(TextStyleKey key) {
        return styles.get(key).getSimpleAttributes();
    }

    public void setFontSize(int size) {
        headerText.setFont(headerText.getFont().deriveFont((float) size));
        iconText.setFont(iconText.getFont().deriveFont((float) size));
        detailText.setFont(detailText.getFont().deriveFont((float) size));
    }

    public PsiElement getElement() {
        return element;
    }

    public void clearContent() {
        headerText.clear();
        iconText.clear();
        detailText.clear();
    }

    /**
     * The icon is set and listeners are notified in both branches, so during indexing the panel
     * shows the placeholder text together with the element's icon.
     */
    public void setElement(@NotNull PsiElement element) {
        this.element = element;
        clearContent();
        if (DumbService.getInstance(element.getProject()).isDumb()) {
            headerText.append("Can't display while indexing...");
        }
        else
            PreviewUpdater.start(this, element);
        iconText.setIcon(element.getIcon(Iconable.ICON_FLAG_VISIBILITY));
        fireChanged();
    }

    @Override public void dispose() {
    }

    private void fireChanged() {
        dispatcher.getMulticaster().stateChanged(new ChangeEvent(this));
    }

    public void addChangeListener(@NotNull ChangeListener listener) {
        dispatcher.addListener(listener);
    }

    public void addScopedChangeListener(@NotNull ChangeListener listener, @NotNull Disposable parentDisposable) {
        dispatcher.addListener(listener, parentDisposable);
    }

    public void removeChangeListener(@NotNull ChangeListener listener) {
        dispatcher.removeListener(listener);
    }

}
