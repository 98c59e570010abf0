// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.actionSystem;

public class Constraints {
    public static final Constraints FIRST = new Constraints(Anchor.FIRST, null);
    public static final Constraints LAST = new Constraints(Anchor.LAST, null);

    public final Anchor myAnchor;
    public final String myRelativeToActionId;

    public Constraints(Anchor anchor, String relativeToActionId) {
        this.myAnchor = anchor;
        this.myRelativeToActionId = relativeToActionId;
    }
}
