// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.fileTypes;

import com.intellij.ide.highlighter.JavaClassFileType;
import com.intellij.ide.highlighter.JavaFileType;
import com.intellij.lang.Language;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** File types by extension. Java and class files are known; language plug-ins register theirs. */
public class FileTypeManager {
    private static final FileTypeManager ourInstance = new FileTypeManager();

    private final Map<String, FileType> myByExtension = new ConcurrentHashMap<>();

    private FileTypeManager() {
        registerFileType(JavaFileType.INSTANCE, "java");
        registerFileType(JavaClassFileType.INSTANCE, "class");
    }

    public static FileTypeManager getInstance() {
        return ourInstance;
    }

    public void registerFileType(FileType type, String... extensions) {
        for (String extension : extensions) {
            myByExtension.put(extension, type);
        }
    }

    public FileType getFileTypeByFileName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        FileType type = dot < 0 ? null : myByExtension.get(fileName.substring(dot + 1));
        return type == null ? UnknownFileType.INSTANCE : type;
    }

    /** The registered file type of a language, else UnknownFileType. */
    public FileType findFileTypeByLanguage(Language language) {
        for (FileType type : myByExtension.values()) {
            if (type instanceof LanguageFileType && ((LanguageFileType) type).getLanguage() == language) return type;
        }
        return UnknownFileType.INSTANCE;
    }
}
