/*
 * Implemented by a form that can redraw its preview after a style change.
 */
package com.obterio.armory.etc.conf.elpreview;

interface Refreshable {
    void refresh();
}
