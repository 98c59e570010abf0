/*
 * Checked exception with no message or fields of its own.
 */
package com.obterio.armory.etc.licensing;

public class LicenseException extends Exception {
}
