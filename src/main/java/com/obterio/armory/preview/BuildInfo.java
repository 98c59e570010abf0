/*
 * Holds one public long constant, buildStamp, in a final class with no other members.
 */
package com.obterio.armory.preview;

public final class BuildInfo {
    public static final long buildStamp = 1491266238825L;
}
