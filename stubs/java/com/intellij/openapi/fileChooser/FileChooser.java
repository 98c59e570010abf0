// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

public class FileChooser {
    public interface FileChooserConsumer {
        void consume(List<VirtualFile> files);

        void cancelled();
    }
}
