/*
 * On any config change, resets each cached secluder and empties the cache so that new ones follow
 * the current seclude setting.
 */
package com.obterio.armory.etc.secluding;

import com.obterio.armory.etc.conf.ConfigChangeListener;

class SecludeConfigListener implements ConfigChangeListener {
    final SecludeManager manager;

    SecludeConfigListener(SecludeManager manager) {
        this.manager = manager;
    }

    @Override
    public void changed() {
        for (Secluder secluder : manager.secluders.values()) {
            secluder.reset();
        }
        manager.secluders.clear();
    }
}
