/*
 * A Runnable whose run method does nothing; TreeNodeUtil shares one instance of it.
 */
package com.obterio.armory.preview;

final class NoOpRunnable implements Runnable {
    NoOpRunnable() {
    }

    @Override
    public void run() {
    }
}
