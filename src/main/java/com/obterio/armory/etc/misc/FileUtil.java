/*
 * Holds small static helpers. One formats a byte count as a human-readable size in 1024-based
 * units, one reads a classpath resource into a single UTF-8 string, and one joins strings with a
 * separator.
 */
package com.obterio.armory.etc.misc;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Scanner;

import org.jetbrains.annotations.NotNull;

public final class FileUtil
{
    @NotNull
    public static String readableFileSize(long size)
    {
        // Zero and negative sizes return "0" with no unit, which also keeps log10 away from
        // non-positive input.
        if(size <= 0)
        {
            return "0";
        }
        
        String[] units = {"B", "kB", "MB", "GB", "TB", "PB"};
        // Gives floor(log base 1024 of size). For 1536 the ratio is about 1.058, so the index is 1
        // and 1536/1024 gives "1.5 kB"; for 1023 the index is 0, giving "1,023 B".
        int digitGroups = (int)(Math.log10(size)/Math.log10(1024));
        // The pattern keeps grouping separators and at most one decimal digit.
        String val = new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups));
        return String.format("%s %s", val, units[digitGroups]);
    }
    
    @NotNull
    public static String readFile(String path)
    {
        // Class.getResourceAsStream resolves a path without a leading "/" relative to this class's
        // package.
        InputStream stream = FileUtil.class.getResourceAsStream(path);
        // "\\A" as delimiter reads the whole stream as a single token. Closing the scanner closes
        // the stream.
        try (Scanner scanner = new Scanner(stream, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }
    
    /**
     * The separator goes only between elements. join(", ", [a, b]) gives "a, b", and an empty
     * iterable gives "".
     */
    public static String join(String sep, Iterable<String> parts)
    {
        StringBuilder sb = new StringBuilder();
        String del = "";
        for(String s: parts)
        {
            sb.append(del).append(s);
            del = sep;
        }
        return sb.toString();
    }
}
