package com.obterio.armory.idea.sys;

import java.io.OutputStream;

class ConsoleStream extends OutputStream {

    StringBuilder buffer = new StringBuilder();

    @Override
    public void write(int i) {

        synchronized(DebugConsole.LOCK) {

            // Each byte becomes one char; a line is emitted at '\n' without it, and an
            // unterminated tail stays buffered.
            if (i == '\n') {
                DebugConsole.append(buffer.toString());
                buffer.setLength(0);
            } else {
                buffer.append((char) i);
            }
        }

    }
}
