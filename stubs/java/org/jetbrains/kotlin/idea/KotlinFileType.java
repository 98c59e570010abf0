// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.kotlin.idea;

import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

/** Loading this class registers the language and the file type (*.kt). */
public class KotlinFileType extends LanguageFileType {
    public static final KotlinFileType INSTANCE = new KotlinFileType();

    static {
        FileTypeManager.getInstance().registerFileType(INSTANCE, "kt");
    }

    private KotlinFileType() {
        super(KotlinLanguage.INSTANCE);
    }

    @Override
    public String getName() {
        return "Kotlin";
    }

    @Override
    public String getDescription() {
        return "Kotlin";
    }

    @Override
    public String getDefaultExtension() {
        return "kt";
    }

    @Override
    public Icon getIcon() {
        return null;
    }
}
