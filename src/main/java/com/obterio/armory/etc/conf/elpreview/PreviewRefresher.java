/*
 * Form listener that re-renders the preview panel whenever the attribute form reports a change.
 */
package com.obterio.armory.etc.conf.elpreview;

class PreviewRefresher implements Refreshable {
    final PreviewPanel owner;

    PreviewRefresher(PreviewPanel owner) {
        this.owner = owner;
    }

    @Override
    public void refresh() {
        owner.stylePreview.refresh();
    }
}
