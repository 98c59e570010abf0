// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide;

public interface CopyPasteSupport {
    CutProvider getCutProvider();

    CopyProvider getCopyProvider();

    PasteProvider getPasteProvider();
}
