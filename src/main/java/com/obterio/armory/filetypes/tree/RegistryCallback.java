/*
 * Re-runs ResolverRegistry's language registrations each time the licence changes.
 */
package com.obterio.armory.filetypes.tree;

import com.obterio.armory.etc.licensing.LicenseListener;

final class RegistryCallback implements LicenseListener {
    @Override
    public void onLicenseChanged() {
        ResolverRegistry.run();
    }
}
