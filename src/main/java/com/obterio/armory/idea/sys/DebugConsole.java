/*
 * Shows a window listing every line written to System.out and System.err after showWindow runs.
 * ConsoleStream passes each complete line to append while holding LOCK. append queues the line and
 * schedules one ConsoleUpdater on the Swing thread, and no further run is scheduled until that one
 * resets the flag.
 */
package com.obterio.armory.idea.sys;

import com.intellij.ui.components.JBList;
import com.intellij.ui.components.JBScrollPane;

import java.awt.BorderLayout;
import java.io.PrintStream;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class DebugConsole {


    static JFrame frame;
    static JList list;
    static DefaultListModel model;


    static final Object LOCK = new Object();

    static void showWindow()
    {
        // Calling this again does nothing, so the streams are redirected only once.
        if(frame != null)
        {
            return;
        }
        frame = new JFrame("Out");
        // Closing the window does nothing, so it stays open.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        model = new DefaultListModel();
        list = new JBList(model);
        JScrollPane scroll = new JBScrollPane(list);
        frame.getContentPane().add(scroll, BorderLayout.CENTER);


        // Each stream gets its own ConsoleStream, so partial lines from out and err are buffered
        // apart.
        System.setErr(new PrintStream(new ConsoleStream()));
        System.setOut(new PrintStream(new ConsoleStream()));

        frame.setVisible(true);

    }

    static ArrayList<String> pendingLines = new ArrayList<String>();
    static ArrayList<String> flushingLines = new ArrayList<String>();
    static boolean scheduled = false;
    static Runnable flushTask = new ConsoleUpdater();
    static void append(String line)
    {
        pendingLines.add(line);
        // Only the first append since the last flush schedules a task.
        if (!scheduled)
        {
            scheduled = true;
            SwingUtilities.invokeLater(flushTask);
        }
    }

}
