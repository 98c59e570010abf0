/*
 * A form of checkboxes, color panels and an effect combo that edits one TextStyle's font type,
 * foreground, background and effect. setAttributes points the form at a style object rather than a
 * copy. The per-control listeners change that object's attributes and then call refresh, which
 * redraws every control from the object and notifies registered Refreshable listeners.
 * updateControls treats the style as the source of truth: a null color unchecks its box and
 * disables its color panel, and a style that uses defaults has all editing controls disabled.
 * Effect kinds come from a fixed label-to-EffectType map, and its order also gives the combo
 * indices.
 */
package com.obterio.armory.etc.conf.elpreview;

import com.intellij.openapi.application.ApplicationBundle;
import com.intellij.openapi.editor.markup.EffectType;
import com.intellij.openapi.ui.ComboBox;
import com.intellij.ui.ColorPanel;
import com.intellij.ui.JBColor;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.util.containers.ContainerUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TextAttributesForm  {

    /**
     * The style being edited. It starts as a placeholder, setAttributes replaces it, and the
     * control listeners change it in place.
     */
    TextStyle attributes;
    /**
     * Called in the order they were added, after each refresh.
     */
    private List<Refreshable> myListeners;

    /**
     * Maps localized labels to EffectType in insertion order: bordered, underscored, underwaved.
     * The combo shows the labels in this order, and updateControls turns an EffectType back into a
     * combo index using the same order.
     */
    static Map<String,EffectType> EFFECT_TYPES;
    static {
        Map<String,EffectType> map = ContainerUtil.newLinkedHashMap();
        map.put(ApplicationBundle.message("combobox.effect.bordered"), EffectType.BOXED);
        map.put(ApplicationBundle.message("combobox.effect.underscored"), EffectType.LINE_UNDERSCORE);
        map.put(ApplicationBundle.message("combobox.effect.underwaved"), EffectType.WAVE_UNDERSCORE);


        // Read-only after class initialization, so the label order the combo was built from stays
        // the same.
        EFFECT_TYPES = Collections.unmodifiableMap(map);
    }

    public JPanel panel;
    private JCheckBox boldBox;
    private JCheckBox italicBox;
    private JCheckBox foregroundBox;

    private JCheckBox backgroundBox;
    private JCheckBox effectsBox;
    /**
     * Its items are the EFFECT_TYPES labels, and getSelectedEffectType turns the shown label back
     * into an EffectType.
     */
    JComboBox effectCombo;
    ColorPanel foregroundPanel;
    ColorPanel backgroundPanel;
    ColorPanel effectColorPanel;
    /**
     * Checked when the style uses its default attributes, and enabled only when the style has
     * defaults to fall back to.
     */
    private JCheckBox defaultStyleBox;

    /**
     * Called at the start of buildUi, which adds the combo to row 4 of the grid.
     */
    private void createEffectCombo() {

        DefaultComboBoxModel model = new DefaultComboBoxModel(new Vector<String>(EFFECT_TYPES.keySet()));
        effectCombo = new ComboBox(model);
    }

    /**
     * Builds the controls first, because the listeners below attach to them. Each listener gets
     * this form and works on attributes through it. The placeholder TextStyle keeps attributes
     * non-null until the first setAttributes.
     */
    public TextAttributesForm() {
        buildUi();

        this.attributes = new TextStyle("ignored");
        this.myListeners = new ArrayList<Refreshable>();

        // The 2-pixel black borders outline the color swatches.
        foregroundPanel.setBorder(BorderFactory.createLineBorder(JBColor.BLACK,2));
        backgroundPanel.setBorder(BorderFactory.createLineBorder(JBColor.BLACK,2));
        effectColorPanel.setBorder(BorderFactory.createLineBorder(JBColor.BLACK,2));

        boldBox.addActionListener(new BoldListener(this));
        italicBox.addActionListener(new ItalicToggleListener(this));
        foregroundBox.addActionListener(new ForegroundToggleListener(this));
        backgroundBox.addActionListener(new BackgroundToggleListener(this));
        effectsBox.addActionListener(new EffectToggleListener(this));

        // Changing the effect kind is reported separately from the effect color and the Effects
        // checkbox.
        effectCombo.addItemListener(new EffectTypeChangeListener(this));

        foregroundPanel.addActionListener(new ForegroundColorListener(this));
        backgroundPanel.addActionListener(new BackgroundColorListener(this));
        effectColorPanel.addActionListener(new EffectColorListener(this));

        defaultStyleBox.addActionListener(new UseDefaultListener(this));
    }
    public void addListener(Refreshable listener) {
        this.myListeners.add(listener);
    }

    /**
     * Looks up the displayed label in EFFECT_TYPES; a label that is not in the map yields null.
     */
    final EffectType getSelectedEffectType(){
        String selectedEffect = this.effectCombo.getSelectedItem().toString();

        return EFFECT_TYPES.get(selectedEffect);


    }

    /**
     * Stores the given object itself, so edits made through the form change the caller's style;
     * then redraws the controls and notifies listeners.
     */
    public void setAttributes(final TextStyle attributes) {
        this.attributes = attributes;
        refresh();
    }

    /**
     * The controls are updated before the listeners run, so each listener sees a form that already
     * matches attributes.
     */
    final void refresh() {
        updateControls();
        for (Refreshable listener : this.myListeners) {
            listener.refresh();
        }
    }


    /**
     * Works in three passes. The first enables all controls when defaults are not in use. The
     * second sets checked states and colors from the attribute values and enables each color panel
     * only if its color is present. The third disables everything again when defaults are in use.
     * This order lets the last pass override both earlier ones.
     */
    private void updateControls() {

        if (!attributes.isUseDefault()){
            boldBox.setEnabled(true);
            italicBox.setEnabled(true);

            foregroundBox.setEnabled(true);
            foregroundPanel.setEnabled(true);

            backgroundBox.setEnabled(true);
            backgroundPanel.setEnabled(true);

            effectsBox.setEnabled(true);
            effectCombo.setEnabled(true);
            effectColorPanel.setEnabled(true);
        }


        // For example, fontType Font.BOLD|Font.ITALIC (3) checks both boxes, Font.ITALIC (2)
        // checks only Italic, and Font.PLAIN (0) checks neither.
        int fontType = attributes.getAttributes().getFontType();
        this.boldBox.setSelected((fontType & Font.BOLD) > 0);
        this.italicBox.setSelected((fontType & Font.ITALIC) > 0);
        // A present color checks its box and enables its panel; a null color leaves the panel
        // disabled even if the first pass enabled it.
        this.foregroundBox.setSelected(attributes.getAttributes().getForegroundColor() != null);
        this.foregroundPanel.setEnabled(attributes.getAttributes().getForegroundColor() != null);
        this.backgroundBox.setSelected(attributes.getAttributes().getBackgroundColor() != null);
        this.backgroundPanel.setEnabled(attributes.getAttributes().getBackgroundColor() != null);
        this.effectsBox.setSelected(attributes.getAttributes().getEffectColor() != null);
        // Whether the effect combo is enabled depends on the effect color being present, not on
        // the effect type.
        this.effectCombo.setEnabled(attributes.getAttributes().getEffectColor() != null);

        foregroundPanel.setSelectedColor(attributes.getAttributes().getForegroundColor());
        backgroundPanel.setSelectedColor(attributes.getAttributes().getBackgroundColor());
        effectColorPanel.setSelectedColor(attributes.getAttributes().getEffectColor());

        effectColorPanel.setEnabled(attributes.getAttributes().getEffectColor() != null);

        // Finds the type's position in EFFECT_TYPES order. For example, LINE_UNDERSCORE gives 1,
        // and a type not in the map gives -1, which clears the combo's selection.
        int index = new ArrayList<EffectType>(EFFECT_TYPES.values()).indexOf(attributes.getAttributes().getEffectType());
        effectCombo.setSelectedIndex(index);

        defaultStyleBox.setSelected(attributes.isUseDefault());
        // The default toggle is enabled only for styles that have default attributes.
        defaultStyleBox.setEnabled(attributes.hasDefaultAttributes());

        // This runs last, so it overrides every enabled state set above whenever defaults are in
        // use.
        if(this.attributes.isUseDefault()){
            boldBox.setEnabled(false);
            italicBox.setEnabled(false);

            foregroundBox.setEnabled(false);
            foregroundPanel.setEnabled(false);

            backgroundBox.setEnabled(false);
            backgroundPanel.setEnabled(false);

            effectsBox.setEnabled(false);
            effectCombo.setEnabled(false);
            effectColorPanel.setEnabled(false);
        }
    }

    /**
     * Lays out an 8x3 grid. Row 0 holds Bold and Italic. Rows 1-3 hold the Foreground, Background
     * and Effects checkboxes with their color panels in column 2. Row 4 holds the effect combo,
     * row 5 an empty label used as a gap, row 6 Use default style, and row 7 a vertical spacer.
     */
    private void buildUi() {

        // The combo has to exist before row 4 adds it to the panel.
        createEffectCombo();

        panel = new JPanel();
        panel.setLayout(new GridLayoutManager(8, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        boldBox = new JCheckBox();
        boldBox.setSelected(false);
        boldBox.setText("Bold");
        panel.add(boldBox, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        italicBox = new JCheckBox();
        italicBox.setText("Italic");
        panel.add(italicBox, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        panel.add(new Spacer(), new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        foregroundBox = new JCheckBox();
        foregroundBox.setText("Foreground");
        panel.add(foregroundBox, new GridConstraints(1, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        panel.add(new Spacer(), new GridConstraints(7, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        backgroundBox = new JCheckBox();
        backgroundBox.setText("Background");
        panel.add(backgroundBox, new GridConstraints(2, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        effectsBox = new JCheckBox();
        effectsBox.setText("Effects");
        panel.add(effectsBox, new GridConstraints(3, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        foregroundPanel = new ColorPanel();
        // Each color panel has a minimum height of 22 pixels.
        panel.add(foregroundPanel, new GridConstraints(1, 2, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(-1, 22), null, null));
        backgroundPanel = new ColorPanel();
        panel.add(backgroundPanel, new GridConstraints(2, 2, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(-1, 22), null, null));
        effectColorPanel = new ColorPanel();
        panel.add(effectColorPanel, new GridConstraints(3, 2, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(-1, 22), null, null));
        // The combo spans all three columns, is anchored to the top right and has a minimum width
        // of 100.
        panel.add(effectCombo, new GridConstraints(4, 0, 1, 3, GridConstraints.ANCHOR_NORTHEAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(100, -1), null, null));
        defaultStyleBox = new JCheckBox();
        defaultStyleBox.setText("Use default style");
        panel.add(defaultStyleBox, new GridConstraints(6, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel emptyRowLabel = new JLabel();
        emptyRowLabel.setText("");
        panel.add(emptyRowLabel, new GridConstraints(5, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    }

    public JComponent getComponent() {
        return panel;
    }



}
