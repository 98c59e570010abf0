// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView;

import javax.swing.Icon;

public class PresentationData {
    private String myPresentableText;
    private Icon myIcon;

    public String getPresentableText() {
        return myPresentableText;
    }

    public void setPresentableText(String text) {
        myPresentableText = text;
    }

    public Icon getIcon() {
        return myIcon;
    }

    public void setIcon(Icon icon) {
        myIcon = icon;
    }
}
