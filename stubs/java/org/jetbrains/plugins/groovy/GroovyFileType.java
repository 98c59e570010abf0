// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.groovy;

import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

/** Loading this class registers the language and the file type (*.groovy). */
public class GroovyFileType extends LanguageFileType {
    public static final GroovyFileType INSTANCE = new GroovyFileType();

    static {
        FileTypeManager.getInstance().registerFileType(INSTANCE, "groovy");
    }

    private GroovyFileType() {
        super(GroovyLanguage.INSTANCE);
    }

    @Override
    public String getName() {
        return "Groovy";
    }

    @Override
    public String getDescription() {
        return "Groovy";
    }

    @Override
    public String getDefaultExtension() {
        return "groovy";
    }

    @Override
    public Icon getIcon() {
        return null;
    }
}
