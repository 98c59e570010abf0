package com.obterio.armory.etc.conf.secluding;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.util.Disposer;
import com.obterio.armory.etc.conf.VPConfig;

import javax.swing.JComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.Nullable;

/**
 * Code secluder ui configurable in settings.
 * Code secluding allows to highlight or fold outer code.
 * This class is going to render UI settings and to save changed settings in plugin config
 */
public class SecludeConfigurable implements Configurable {
    /**
     * These ids are the values stored in VPConfig.SECLUDE_ID. SecludePanel.modeIds must hold the
     * same strings.
     */
    public static final String NONE_MODE = "none";
    public static final String FOLDING_MODE = "folding";
    public static final String HIGHLIGHTING_MODE = "highlighting";

    private SecludePanel settingsPanel;

    @Nls
    @Override
    public String getDisplayName() {
        return "Code Secluding";
    }

    @Nullable
    @Override
    public String getHelpTopic() {
        return null;
    }

    @Nullable
    @Override
    public JComponent createComponent() {
        settingsPanel = new SecludePanel();
        return settingsPanel.mainPanel;
    }

    @Override
    public boolean isModified() {
        return settingsPanel.isModified();
    }

    @Override
    public void apply() {
        // This is read before saving. Once saveSettings runs, the panel matches the config, so
        // isModified would then return false and fireChanges would never run.
        boolean isModified = isModified();
        settingsPanel.saveSettings();
        if (isModified) {
            VPConfig.getInstance().fireChanges();
        }
    }

    @Override
    public void reset() {
        settingsPanel.loadSettings();
    }

    @Override
    public void disposeUIResources() {
        // This releases the preview editor. The panel is unusable after this, and createComponent
        // builds a new one.
        settingsPanel.disposeEditor();
        // Also drops the color scheme listener, which would otherwise reload the released editor.
        Disposer.dispose(settingsPanel.disposable);
        settingsPanel = null;
    }
}
