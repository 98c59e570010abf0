/*
 * Thrown when no PSI element can be found for a navigation.
 */
package com.obterio.armory.history;

class MissingElementException extends RuntimeException {
}
