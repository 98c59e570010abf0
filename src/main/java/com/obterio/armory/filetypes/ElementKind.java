/*
 * Lists the declaration, visibility and modifier-mark kinds that icons are chosen for, with
 * helpers that return every kind or look one up by name.
 */
package com.obterio.armory.filetypes;

enum ElementKind {
    Class, Interface, Enum, 
    Method, Field, 
    C_public, C_private, 
    StaticMark, FinalMark, Question;

    public static ElementKind[] allKinds() {
        ElementKind[] allKinds = ElementKind.values();
        return allKinds.clone();
    }

    public static ElementKind parse(String name) {
        // The name must match a constant exactly, so "Method" works and "method" throws
        // IllegalArgumentException.
        return ElementKind.valueOf(name);
    }

}
