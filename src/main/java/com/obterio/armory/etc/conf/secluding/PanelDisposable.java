/*
 * Empty disposable serving as the parent lifetime of the panel's color scheme listener.
 */
package com.obterio.armory.etc.conf.secluding;

import com.intellij.openapi.Disposable;

class PanelDisposable implements Disposable {
    final SecludePanel owner;

    PanelDisposable(SecludePanel secludePanel) {
        owner = secludePanel;
    }

    @Override
    public void dispose() {
    }
}
