// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.scala;

import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

/** Loading this class registers the language and the file type (*.scala). */
public class ScalaFileType extends LanguageFileType {
    public static final ScalaFileType INSTANCE = new ScalaFileType();

    static {
        FileTypeManager.getInstance().registerFileType(INSTANCE, "scala");
    }

    private ScalaFileType() {
        super(ScalaLanguage.INSTANCE);
    }

    @Override
    public String getName() {
        return "Scala";
    }

    @Override
    public String getDescription() {
        return "Scala";
    }

    @Override
    public String getDefaultExtension() {
        return "scala";
    }

    @Override
    public Icon getIcon() {
        return null;
    }
}
