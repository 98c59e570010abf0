package com.obterio.armory.etc.conf.lazyoptions;

public class Indent {

    // The default amount to indent options.
    public final static Indent DEFAULT = new Indent(30);

    public int amount;

    /**
     * Replaces the first component's 3-pixel left inset; zero keeps it.
     */
    Indent(int amount) {
        this.amount = amount;
    }
}
