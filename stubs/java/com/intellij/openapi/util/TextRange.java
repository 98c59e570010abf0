// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.util;

public class TextRange {
    private final int myStart;
    private final int myEnd;

    /**
     * IntelliJ's TextRange checks that the start is not after the end; this stub does not, so a
     * reversed range gives a negative getLength.
     */
    public TextRange(int startOffset, int endOffset) {
        myStart = startOffset;
        myEnd = endOffset;
    }

    public int getStartOffset() {
        return myStart;
    }

    public int getEndOffset() {
        return myEnd;
    }

    public int getLength() {
        return myEnd - myStart;
    }

    public boolean contains(int offset) {
        return myStart <= offset && offset < myEnd;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextRange && ((TextRange) o).myStart == myStart && ((TextRange) o).myEnd == myEnd;
    }

    @Override
    public int hashCode() {
        return myStart * 31 + myEnd;
    }

    @Override
    public String toString() {
        return "(" + myStart + "," + myEnd + ")";
    }
}
