// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.python;

import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

/** Loading this class registers the language and the file type (*.py). */
public class PythonFileType extends LanguageFileType {
    public static final PythonFileType INSTANCE = new PythonFileType();

    static {
        FileTypeManager.getInstance().registerFileType(INSTANCE, "py");
    }

    private PythonFileType() {
        super(PythonLanguage.INSTANCE);
    }

    @Override
    public String getName() {
        return "Python";
    }

    @Override
    public String getDescription() {
        return "Python";
    }

    @Override
    public String getDefaultExtension() {
        return "py";
    }

    @Override
    public Icon getIcon() {
        return null;
    }
}
