/*
 * When the effect type combo selects an item, sets the style's effect type to match and redraws.
 * The redraw happens only when an effect colour is set, because without one no effect is drawn.
 */
package com.obterio.armory.etc.conf.elpreview;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class EffectTypeChangeListener implements ItemListener {
    final TextAttributesForm form;

    EffectTypeChangeListener(TextAttributesForm form) {
        this.form = form;
    }

    @Override
    public void itemStateChanged(ItemEvent itemEvent) {
        // An item listener also gets DESELECTED events for the item being replaced; only the
        // SELECTED event names the new item.
        if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
            String selectedItem = itemEvent.getItem().toString();
            // The item's display text is the lookup key into TextAttributesForm.EFFECT_TYPES.
            this.form.attributes.getAttributes().setEffectType(TextAttributesForm.EFFECT_TYPES.get(selectedItem));
            if (this.form.effectColorPanel.getSelectedColor() != null) {
                this.form.refresh();
            }
        }
    }
}
