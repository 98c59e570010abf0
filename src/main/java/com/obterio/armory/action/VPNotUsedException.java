/*
 * Unchecked exception type with only the two standard constructors.
 */
package com.obterio.armory.action;

public class VPNotUsedException extends RuntimeException {

    public VPNotUsedException() {
    }

    public VPNotUsedException(String message) {
        super(message);
    }
}
