// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.command;

public interface CommandListener {
    void commandStarted(CommandEvent event);

    void beforeCommandFinished(CommandEvent event);

    void commandFinished(CommandEvent event);

    void undoTransparentActionStarted();

    void undoTransparentActionFinished();
}
