/*
 * Routes app logging either to the Mars Xlog file appender or, when that cannot be brought up, to
 * android.util.Log. The static block loads the native libraries. init must run once before logs go
 * to files: it stores the config, fills in a default tag, paths and prefix, prunes the log
 * directory oldest-first through checkLogs, then opens Xlog through open. All state is static and
 * shared, and sUseXlog, set only at the end of open, decides each level method's branch and
 * whether flush and close do anything.
 */
package com.lanteria.key;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanteria.key.config.XLogConfig;
import com.lanteria.key.delegate.XLogImp;
import com.lanteria.key.recorder.XLogRecorder;
import com.lanteria.key.utils.StringUtils;
import com.lanteria.key.utils.XLogFileUtils;
import com.tencent.mars.xlog.Xlog;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * log加载/开启写log接口，负责管理，删除过期文件等操作
 */
public class Logger {
    /**
     * Stays false until open has logged through Xlog without an Error; until then all output goes
     * to android.util.Log.
     */
    private static boolean sUseXlog = false;

    /**
     * The same object the caller passed to init, so defaults written into it are visible to that
     * caller too; non-null also marks that init has run.
     */
    private static XLogConfig sXLogConfig;
    private static String sDefaultTag = "Logger";
    private static String sLogPath;
    private static String sCachePath;
    private static String sPrefix = "Logger";

    private Logger() {
    }

    static {
        // Load failures are printed and swallowed, so the class still loads and the try blocks in
        // open decide whether Xlog is usable.
        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("marsxlog");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes entries of the log directory, oldest first, until its total size drops below
     * maxLogSize; a plain file over the limit is left alone. For example, with 40 MiB in files
     * modified at times 100, 200 and 300 and a 30 MiB limit, the file from 100 goes first and the
     * loop stops once the re-measured size is under 30 MiB.
     */
    private static void checkLogs(XLogConfig xLogConfig) {
        if (TextUtils.isEmpty(xLogConfig.logPath)) return;
        File file = new File(xLogConfig.logPath);
        long fileSize = XLogFileUtils.getFileSizes(file);
        long maxSize = xLogConfig.maxLogSize;
        if (fileSize > maxSize) {
            if (file.isDirectory()){
                File[] fileArray = file.listFiles();
                Arrays.sort(fileArray, new ComparatorByLastModified());
                int listLen = fileArray.length;
                if (listLen > 0){
                    for (File subFile : fileArray){
                        XLogFileUtils.removeFileOrDir(subFile.getAbsolutePath());
                        fileSize = XLogFileUtils.getFileSizes(file);
                        if (fileSize < maxSize){
                            break;
                        }
                    }
                }
            }
        }else{
            Log.d(sDefaultTag,"no need to clear logs");
        }
    }

    /**
     * Only the first call takes effect; later calls warn and return without reopening. An empty
     * logPath becomes filesDir + "/logs", and the resolved values are written back into the
     * config.
     */
    public static void init(Context context, XLogConfig xLogConfig) {
        if (sXLogConfig != null) {
            w("XLog", "XLog has been initialized already!");
            return;
        }
        sXLogConfig = xLogConfig;
        if (!TextUtils.isEmpty(xLogConfig.defaultTag)) {
            sDefaultTag = xLogConfig.defaultTag;
        }
        if (!TextUtils.isEmpty(xLogConfig.logPath)) {
            sLogPath = xLogConfig.logPath;
        } else {
            sXLogConfig.logPath = sLogPath = context.getFilesDir() + "/logs";
        }
        if (!TextUtils.isEmpty(xLogConfig.cachePath)) {
            sCachePath = xLogConfig.cachePath;
        } else {
            sXLogConfig.cachePath = sCachePath = context.getFilesDir() + "/cache_xlog";
        }
        if (!TextUtils.isEmpty(xLogConfig.namePreFix)) {
            sPrefix = sXLogConfig.namePreFix;
        } else {
            sXLogConfig.namePreFix = sPrefix;
        }
        // Pruning runs before open, so the appender starts on an already pruned directory.
        checkLogs(xLogConfig);
        open(xLogConfig);
    }

    public static XLogConfig getLoggerConfig() {
        return sXLogConfig;
    }

    /**
     * init XLog
     */
    private static void open(XLogConfig xLogConfig) {
        try {
            Xlog.open(false, xLogConfig.logLevel, 0, sCachePath, sLogPath, sPrefix, sXLogConfig.pubKey);
            Xlog.setConsoleLogOpen(xLogConfig.showLog);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The implementation is installed even if Xlog.open failed; the test Log.i call below is
        // what decides whether sUseXlog becomes true.
        com.tencent.mars.xlog.Log.setLogImp(new XLogImp(new Xlog()));
        try {
            com.tencent.mars.xlog.Log.i(sDefaultTag, "-- " + sDefaultTag + " Logger Recorder Init --");
            sUseXlog = true;
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 主动保存log的时候调用
     */
    public static void flush() {
        if (sUseXlog) {
            com.tencent.mars.xlog.Log.appenderFlush(true);
        }
    }

    /**
     * 关闭log
     */
    public static void close() {
        if (sUseXlog) {
            com.tencent.mars.xlog.Log.appenderClose();
        }
    }

    /**
     * A call with two strings, such as i("Net", "done"), binds to the tag overload instead,
     * because that signature is more specific; the same holds for w, d, v and e.
     */
    public static void i(String format, Object... args) {
        i(sDefaultTag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        if (sUseXlog) {
            XLogRecorder.i(tag, format, args);
        } else {
            Log.i(tag, StringUtils.format(format, args));
        }
    }

    public static void w(String format, Object... args) {
        w(sDefaultTag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        if (sUseXlog) {
            XLogRecorder.w(tag, format, args);
        } else {
            Log.w(tag, StringUtils.format(format, args));
        }
    }

    public static void d(String format, Object... args) {
        d(sDefaultTag, format, args);
    }

    public static void d(String tag, String format, Object... args) {
        if (sUseXlog) {
            XLogRecorder.d(tag, format, args);
        } else {
            Log.d(tag, StringUtils.format(format, args));
        }
    }

    public static void v(String format, Object... args) {
        v(sDefaultTag, format, args);
    }

    public static void v(String tag, String format, Object... args) {
        if (sUseXlog) {
            XLogRecorder.v(tag, format, args);
        } else {
            Log.v(tag, StringUtils.format(format, args));
        }
    }

    public static void e(String format, Object... args) {
        e(sDefaultTag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        if (sUseXlog) {
            XLogRecorder.e(tag, format, args);
        } else {
            Log.e(tag, StringUtils.format(format, args));
        }
    }

    /**
     * 按最后修改时间排序，最老的在前
     */
    static class ComparatorByLastModified implements Comparator<File> {
        /**
         * Returns the sign of the difference rather than the difference itself, since narrowing a
         * long difference to int could flip its sign.
         */
        @Override
        public int compare(final File src, final File dest) {
            long diff = src.lastModified() - dest.lastModified();
            if (diff > 0) {
                return +1;
            } else if (diff == 0) {
                return 0;
            } else {
                return -1;
            }
        }

        @Override
        public boolean equals(Object obj) {
            return true;
        }
    }
}
