// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.php.lang;

import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

/** Loading this class registers the language and the file type (*.php). */
public class PhpFileType extends LanguageFileType {
    public static final PhpFileType INSTANCE = new PhpFileType();

    static {
        FileTypeManager.getInstance().registerFileType(INSTANCE, "php");
    }

    private PhpFileType() {
        super(PhpLanguage.INSTANCE);
    }

    @Override
    public String getName() {
        return "PHP";
    }

    @Override
    public String getDescription() {
        return "PHP";
    }

    @Override
    public String getDefaultExtension() {
        return "php";
    }

    @Override
    public Icon getIcon() {
        return null;
    }
}
