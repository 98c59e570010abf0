/*
 * Process-wide registry of parsed licenses, built from the license elements in the plugin
 * configuration and consulted for feature checks. Loading parses each stored key, removes and logs
 * the ones that fail, then adds or removes the plugin id in the update checker's disabled set.
 * addLicense writes to the configuration first, rebuilds the list through reload and only then
 * fires onLicenseChanged, so listeners always see the new state.
 */
package com.obterio.armory.etc.licensing;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.updateSettings.impl.UpdateChecker;
import com.intellij.util.EventDispatcher;
import com.intellij.util.PlatformUtils;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.etc.conf.VPConfig;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;

public class LicenseList {

    private static LicenseList instance;
    private ArrayList<LicenseDetails> licenses = new ArrayList<LicenseDetails>();
    private final EventDispatcher<LicenseListener> dispatcher = EventDispatcher.create(LicenseListener.class);

    /**
     * Creates the single instance lazily on the first call, and that construction immediately
     * loads licenses from configuration.
     */
    public static LicenseList getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new LicenseList();
        return instance;
    }

    /**
     * Called only for its side effect of building the instance and loading licenses.
     */
    public static void ensureInitialized() {
        getInstance();
    }

    private LicenseList() {
        loadLicenses();
    }

    private void loadLicenses() {
        ArrayList<Element> toRemove = new ArrayList<Element>();
        List<Element> configLicenses = VPConfig.getInstance().licenses.getChildren();

        for (Element e : configLicenses) {
            // Any exception from parsing marks the element for removal instead of aborting the
            // whole load.
            try {
                License l = new License(e.getText());
                licenses.add(l);
            } catch (Exception ex) {
                toRemove.add(e);
            }
        }

        // Removal happens after the loop so the configuration's child list is not changed while it
        // is being iterated.
        for (Element e : toRemove) {
            VPConfig.getInstance().licenses.removeContent(e);
            ArmoryLog.log("Broken license " + e.getText() + " has been removed");
        }

        // Evaluated after the list is rebuilt, so the decision reflects exactly the licenses that
        // parsed.
        if (shouldDisableUpdates()) {
            UpdateChecker.getDisabledToUpdatePlugins().add("com.obterio.armory");
        } else {
            UpdateChecker.getDisabledToUpdatePlugins().remove("com.obterio.armory");
        }
    }

    public void addLicense(String license) {
        Element e = new Element("license");
        e.addContent(license);
        VPConfig.getInstance().licenses.addContent(e);

        reload();
        notifyChanged();
    }

    public void reload() {
        // Clearing first keeps loadLicenses from appending a second copy of keys that are already
        // loaded.
        licenses.clear();
        loadLicenses();
    }

    public boolean hasFeature(@NotNull String s) {
        // Community builds and the two extension features are always granted; any other feature
        // needs a license that is both valid and carries it.
        if (PlatformUtils.isIdeaCommunity()) {
            return true;
        }
        if ("kotlin_ext".equals(s)) {
            return true;
        }
        if ("groovy_ext".equals(s)) {
            return true;
        }
        for (LicenseDetails l : licenses) {
            if (l.isValid() && l.hasFeature(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Updates stay enabled if any license is neither expired nor past its update period; an empty
     * list finds none and returns true, except on community editions.
     */
    public boolean shouldDisableUpdates() {
        if (PlatformUtils.isCommunityEdition()) {
            return false;
        }
        for (LicenseDetails l : licenses) {
            if (!l.isExpired() && !l.isUpdateExpired()) {
                return false;
            }
        }
        return true;
    }

    public boolean isEmpty() {
        return licenses.size() == 0;
    }

    /**
     * Listeners added with a Disposable are removed when it is disposed and then stop receiving
     * onLicenseChanged.
     */
    public void addListener(@NotNull LicenseListener listener) {
        dispatcher.addListener(listener);
    }

    public void addListener(@NotNull LicenseListener listener, @NotNull Disposable parentDisposable) {
        dispatcher.addListener(listener, parentDisposable);
    }

    public void removeListener(@NotNull LicenseListener listener) {
        dispatcher.removeListener(listener);
    }


    public void notifyChanged() {
        dispatcher.getMulticaster().onLicenseChanged();
    }

    /**
     * An empty list returns false; otherwise true only when a trial exists and no valid license
     * grants base, for example a single trial that is no longer valid for base, which makes
     * LicenseNotifier hide the evaluate button.
     */
    public boolean isLicenseRequired() {
        if (isEmpty()) {
            return false;
        }

        boolean hasTrialLicense = false;
        for (LicenseDetails l : licenses) {
            if (l.isTrial()) {
                hasTrialLicense = true;
            }
        }

        return hasTrialLicense && !hasFeature("base");
    }
}
