// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.util.xmlb;

public class XmlSerializerUtil {
    /** Copies the public fields and read/write properties of {@code from} onto {@code to}. */
    public static <T> void copyBean(T from, T to) {
        try {
            for (XmlSerializer.Accessor a : XmlSerializer.accessors(from.getClass()))
                a.set(to, a.get(from));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
