/*
 * Prefixes a name with a fixed greeting, counting calls until reset clears them.
 */
package com.example;

public class Greeter {
    private String greeting = "Hello";
    public int count;

    public String greet(String name) {
        count++;
        return greeting + ", " + name;
    }

    public void reset() {
        count = 0;
    }
}
