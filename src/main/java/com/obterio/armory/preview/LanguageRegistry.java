package com.obterio.armory.preview;

import com.obterio.armory.etc.licensing.LicenseDetails;

import java.util.Collection;

/**
 * Ids of the languages whose support comes as a licensed extension, the keys of
 * LicenseDetails.EXTENSION_NAMES.
 */
public class LanguageRegistry {
    public static final Collection<String> extensionLanguageIds = LicenseDetails.EXTENSION_NAMES.keySet();
}
