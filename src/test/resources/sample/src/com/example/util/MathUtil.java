/*
 * Adds two ints; an overflowing sum wraps around, as Java int arithmetic does.
 */
package com.example.util;

public class MathUtil {
    public static int add(int a, int b) {
        return a + b;
    }
}
