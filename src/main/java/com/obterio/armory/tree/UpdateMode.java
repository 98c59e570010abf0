/*
 * Three update modes; copyValues returns a fresh array and fromName requires an exact constant
 * name.
 */
package com.obterio.armory.tree;

public enum UpdateMode {
    SET, ADD, IF_NONE;

    public static UpdateMode[] copyValues() {
        return UpdateMode.values().clone();
    }

    public static UpdateMode fromName( String name ) {
        return Enum.valueOf( UpdateMode.class, name );
    }
}
