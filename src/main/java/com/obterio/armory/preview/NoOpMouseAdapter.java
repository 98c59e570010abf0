/*
 * A MouseAdapter that overrides nothing, so every mouse callback does nothing.
 */
package com.obterio.armory.preview;

import java.awt.event.MouseAdapter;

final class NoOpMouseAdapter extends MouseAdapter {
    NoOpMouseAdapter() {
    }
}
