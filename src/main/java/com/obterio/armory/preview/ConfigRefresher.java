/*
 * Config change listener that reloads its controller's trees on each change; show registers it and
 * dispose removes it.
 */
package com.obterio.armory.preview;

class ConfigRefresher implements com.obterio.armory.etc.conf.ConfigChangeListener {

    final ArmoryProjectController owner;

    ConfigRefresher(ArmoryProjectController owner) {
        this.owner = owner;
    }

    public void changed() {
        this.owner.reload();
    }
}
