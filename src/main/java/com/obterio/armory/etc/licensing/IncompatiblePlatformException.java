/*
 * Thrown by License when LicenseUtil.isPlatform rejects the license's platform, carrying that
 * platform string.
 */
package com.obterio.armory.etc.licensing;

public class IncompatiblePlatformException extends Exception {

    public String platform;

    public IncompatiblePlatformException(String platform) {
        this.platform = platform;
    }

}
