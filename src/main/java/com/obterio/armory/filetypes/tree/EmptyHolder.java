/*
 * Package-private class with no fields, methods or constructors declared.
 */
package com.obterio.armory.filetypes.tree;

class EmptyHolder {
}
