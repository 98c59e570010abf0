/*
 * Declares an empty public class with no fields or methods.
 */
package com.obterio.armory.tree;

public class TreePlaceholder {

}
