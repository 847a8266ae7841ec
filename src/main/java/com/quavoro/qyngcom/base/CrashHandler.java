/*
 * Installs one shared handler as the process-wide default for uncaught exceptions, keeping the
 * handler that was there before. A crash takes one path: a log file is written first, then either
 * the listener gets the list of files in the log directory or the crash is passed to the earlier
 * handler. init must run before any crash, and whether setOnPostReport was called decides which of
 * the two branches runs.
 */
package com.quavoro.qyngcom.base;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Catches a crash, writes its stack trace to a file in AppConfig.getLogPath() and hands every log
 * file there to the report listener. Without a listener the crash goes on to the default handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    private OnPostReport onPostReport;

    public interface OnPostReport {
        void postReport(List<File> errorFiles);
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        // The previous handler is read before this one replaces it, so chaining reaches it and not
        // this handler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void setOnPostReport(OnPostReport onPostReport) {
        this.onPostReport = onPostReport;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A failure while writing the log is only printed, so reporting or chaining still happens.
        try {
            saveLog(ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (onPostReport != null) {
            // listFiles returns null when the directory is missing or unreadable; otherwise the
            // list holds every file there, older logs as well as the one just written.
            File[] files = new File(AppConfig.getLogPath()).listFiles();
            onPostReport.postReport(files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files)));
        } else if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveLog(Throwable ex) throws Exception {
        File dir = new File(AppConfig.getLogPath());
        dir.mkdirs();
        // With second precision, two crashes in the same second get the same name,
        // crash-yyyyMMdd-HHmmss.log.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
        // try-with-resources closes, and so flushes, the writer even when printing the trace
        // throws.
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")))) {
            // The header line gives package name, device brand, model and SDK level before the
            // stack trace.
            out.println(context.getPackageName() + " " + Build.BRAND + " " + Build.MODEL + " sdk:" + Build.VERSION.SDK_INT);
            ex.printStackTrace(out);
        }
    }
}
