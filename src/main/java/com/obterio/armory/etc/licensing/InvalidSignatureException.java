/*
 * Checked exception that LicenseKeyValidator reports as a wrong license signature.
 */
package com.obterio.armory.etc.licensing;

public class InvalidSignatureException extends Exception {
}
