/*
 * Keeps the most recent log lines, at most 999, in a shared in-memory buffer that error reports
 * read back. log and logElement build a line stamped with the time and with the calling class and
 * method. LogStream feeds text written through stdoutStream into the same buffer, one line at a
 * time. The shown writers and both readers lock on pendingLine, so a snapshot never sees a
 * half-done trim. In dev mode each appended line is also echoed to standard out.
 */
package com.obterio.armory;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class ArmoryLog {
    private static final int MAX_LINES = 999;

    private static ArrayList<String> recentLines = new ArrayList<>();
    // the last logged lines, kept for error reports

    static void append(String line) {
        // Callers must hold the pendingLine lock, since the add and the trim below are separate
        // steps on a plain ArrayList.
        recentLines.add(line);
        while (recentLines.size() > MAX_LINES) {
            recentLines.remove(0);
        }
        if (isDevMode()) System.out.println(line);
    }

    public static void log(String message) {
        // Depth 2 skips logFrom (frame 0) and this method (frame 1), so the name logged is that of
        // whoever called log; logElement adds one frame too, so it passes the same depth.
        logFrom(message, 2);
    }

    private static void logFrom(String message, int depth) {
        StringBuilder sb = new StringBuilder();

        Calendar calendar = new GregorianCalendar();

        // The fields are not zero-padded, so 9:05:03 is written as [9:5:3].
        sb.append("[")
                .append(calendar.get(Calendar.HOUR_OF_DAY))
                .append(":")
                .append(calendar.get(Calendar.MINUTE));

        sb
                .append(":")
                .append(calendar.get(Calendar.SECOND))
                .append("] ");

        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        sb.append(stackTrace[depth].getClassName());
        sb.append('.');
        sb.append(stackTrace[depth].getMethodName());
        sb.append("(): ");

        sb.append(message);

        // The same lock guards LogStream's pending line and the snapshot readers.
        synchronized (pendingLine) {
            append(sb.toString());
        }
    }

    public static void logElement(PsiElement element) {
        StringBuilder sb = new StringBuilder();
        sb.append("Lang ID: ").append(element.getLanguage().getID());
        sb.append(" psi: ").append(element.getClass().getSimpleName());
        if (element instanceof PsiNamedElement) sb.append(" name: ").append(((PsiNamedElement)element).getName());
        logFrom(sb.toString(), 2);
    }

    static final StringBuilder pendingLine = new StringBuilder();

    public static LogStream stream; // collects the output written through stdoutStream()

    /**
     * 0 means not checked yet, 1 on and -1 off; the file is looked up once and the answer is
     * cached.
     */
    private static int devMode = 0;

    // dev mode is on when ~/armory.devel exists
    public static boolean isDevMode() {
        if (devMode == 0) {
            try {
                File file = new File(System.getProperty("user.home").replace('\\', '/') + "/armory.devel");
                if (file.exists()) {
                    devMode = 1;
                } else {
                    devMode = -1;
                }
            } catch (Exception e) {
                // Any failure while building the path counts as dev mode off.
                devMode = -1;
            }
        }
        return devMode == 1;
    }

    public static PrintStream stdoutStream() {
        if (stream == null) {
            stream = new LogStream();
        }
        // Every call wraps the one shared LogStream in a new PrintStream, so all of them add to
        // the same pending line.
        return new PrintStream(stream);
    }

    public static ArrayList<String> lines() {
        // A copy taken under the append lock, so it can be read while other threads log.
        synchronized (pendingLine) {
            return new ArrayList<>(recentLines);
        }
    }

    public static List<String> recentLines(int count) {
        // A copy of the whole buffer, or of its last count entries, taken under the append lock so
        // it can be read while other threads log.
        synchronized (pendingLine) {
            if (count >= recentLines.size()) return new ArrayList<>(recentLines);
            // With 150 lines and a count of 100, this copies indices 50 to 149.
            return new ArrayList<>(recentLines.subList(recentLines.size() - count, recentLines.size()));
        }
    }

}
