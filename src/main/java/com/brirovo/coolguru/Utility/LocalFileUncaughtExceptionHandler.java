/*
 * Installed in place of a thread's handler with the one it replaces passed in, so the crash is
 * first written to the file and then gets the previous handler's usual treatment. Each crash is
 * added to the end of the same file, which keeps growing.
 */
package com.brirovo.coolguru.Utility;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Appends every uncaught exception (time, thread, stack trace) to crash_log.txt in the app's files
 * folder, then hands it on to the previous default handler.
 */
public class LocalFileUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    public static final String FILE_NAME = "crash_log.txt";
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public LocalFileUncaughtExceptionHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The true flag opens the file for appending, so earlier crashes stay; try-with-resources
        // closes the file before the handoff below.
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(context.getFilesDir(), FILE_NAME), true))) {
            out.println(new Date() + " thread " + thread.getName());
            ex.printStackTrace(out);
        } catch (IOException ignored) {
            // the crash still goes on to the previous handler
        }
        // With no previous handler, the exception goes no further than the file.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
