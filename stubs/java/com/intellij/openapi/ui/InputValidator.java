// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.ui;

public interface InputValidator {
    /** Whether OK is enabled for this text. */
    boolean checkInput(String inputString);

    /** Whether OK may close the dialog with this text. */
    boolean canClose(String inputString);
}
