/*
 * When the license changes, both the light and dark style maps in the config are reset to fresh
 * presets, and any edits held in them are discarded.
 */
package com.obterio.armory.etc.conf.elpreview;

import com.obterio.armory.etc.licensing.LicenseListener;

class ConfigReloader implements LicenseListener{

    final VPElementPreviewConfig config;

    ConfigReloader(VPElementPreviewConfig config){
        this.config = config;
    }

    @Override
    public void onLicenseChanged() {

        TextStylePresets presets = new TextStylePresets();

        // Clearing before putAll also removes keys that the new presets lack, instead of only
        // overwriting the keys they share.
        config.myTextStyles.clear();
        config.myTextStylesDark.clear();

        config.myTextStyles.putAll(presets.getLightStyles());
        config.myTextStylesDark.putAll(presets.getDarkStyles());


    }
}
