/*
 * Reports the class-file version this class was compiled to, with the matching JDK release, by
 * reading the header of its own .class resource through its class loader.
 */
package com.obterio.armory.etc.misc;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import com.obterio.armory.ArmoryLog;

public class ClassVersion
{
    public static String describe()
    {
        // Major versions 49 to 51 map to the dotted 1.x release names, and later ones fall back to
        // the arithmetic below.
        Map<String, String> versions = new HashMap<String, String>();
        versions.put("49.0", "1.5");
        versions.put("50.0", "1.6");
        versions.put("51.0", "1.7");
        ClassLoader classLoader = ClassVersion.class.getClassLoader();
        try (InputStream resourceStream = classLoader.getResourceAsStream(
                ClassVersion.class.getCanonicalName().replace(".", "/") + ".class"
        )) {
            DataInputStream dataInputStream = new DataInputStream(resourceStream);
            int magic = dataInputStream.readInt();
            if (0xcafebabe != magic) {
                throw new IOException("invalid header");
            } else {
                //get class file version
                int minor = dataInputStream.readUnsignedShort();
                // The header stores the minor version before the major one, so these two reads
                // must stay in this order.
                int major = dataInputStream.readUnsignedShort();
                String version = major + "." + minor;
                // From 52 (Java 8) on, the Java version is the major version less 44.
                return version + " (jdk " + versions.getOrDefault(version, String.valueOf(major - 44)) + ")";
            }
        } catch (Exception e) {
            // Any failure, such as a missing resource that makes the first read throw or a wrong
            // magic number, is printed and reported as "Unknown".
            e.printStackTrace(ArmoryLog.stdoutStream());
            return "Unknown";
        }
    }
}
