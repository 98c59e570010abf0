// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.ui;

public interface InputValidatorEx extends InputValidator {
    /** The message shown under the field, or null when the text is valid. */
    String getErrorText(String inputString);
}
