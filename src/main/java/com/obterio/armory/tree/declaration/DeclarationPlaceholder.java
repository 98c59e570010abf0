/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obterio.armory.tree.declaration;

class DeclarationPlaceholder {
}
