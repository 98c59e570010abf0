package com.obterio.armory.idea.sys;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

class ConsoleStream extends OutputStream {

    ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    @Override
    public void write(int b) {

        synchronized(DebugConsole.LOCK) {

            // Bytes are collected; at '\n' they are emitted without it as one line, decoded in the
            // default charset the print stream encodes with, and an unterminated tail stays buffered.
            if (b == '\n') {
                DebugConsole.append(buffer.toString());
                buffer.reset();
            } else {
                buffer.write(b);
            }
        }

    }
}
