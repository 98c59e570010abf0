/*
 * Checked error whose message is written for the user and shown as dialog text by TrialLoadTask.
 */
package com.obterio.armory.etc.licensing;

public class LicenseException2 extends Exception {
    public LicenseException2(String message) {
        super(message);
    }
}
