/*
 * Turns bytes written through ArmoryLog.stdoutStream into log lines. Each byte is added to
 * ArmoryLog.pendingLine as a char and carriage returns are dropped. A newline hands the pending
 * text to ArmoryLog.append and clears it, all under the pendingLine lock.
 */
package com.obterio.armory;

import java.io.OutputStream;

public class LogStream extends OutputStream {

    @Override
    public void write(int b) {
        synchronized (ArmoryLog.pendingLine) {
            if (b == '\r') {
                return;
            }
            if (b == '\n') {
                ArmoryLog.append(ArmoryLog.pendingLine.toString());
                ArmoryLog.pendingLine.setLength(0);
                return;
            }
            ArmoryLog.pendingLine.append((char) b);
        }
    }
}
