/*
 * Moves the lines queued by DebugConsole.append into the list model. Under the lock it takes the
 * pending lines and resets the scheduled flag, then it adds them to the model outside the lock.
 */
package com.obterio.armory.idea.sys;

final class ConsoleUpdater implements Runnable {
    @Override
    public void run() {

            DebugConsole.flushingLines.clear();
            synchronized (DebugConsole.LOCK) {
                DebugConsole.flushingLines.addAll(DebugConsole.pendingLines);
                DebugConsole.pendingLines.clear();
                // Once the flag is reset, the next append schedules a new run.
                DebugConsole.scheduled = false;

            }
        for(String line: DebugConsole.flushingLines)
        {

                DebugConsole.model.addElement(line);

        }

    }
}
