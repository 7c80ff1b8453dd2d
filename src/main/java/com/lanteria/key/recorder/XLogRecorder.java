/*
 * Formats a printf-style message with StringUtils.format and sends it to the Mars xlog Log at one
 * of five levels. The public v, d, i, w and e methods each pass a fixed level constant to record.
 * record formats the text first and then calls print, which maps the level to the matching Log
 * call.
 */
package com.lanteria.key.recorder;

import com.lanteria.key.utils.StringUtils;
import com.tencent.mars.xlog.Log;

public class XLogRecorder {
    /**
     * The level codes run from -1 (verbose) to 3 (error) in rising severity, and print recognizes
     * only these five values.
     */
    static final int VERBOSE = -1;
    static final int DEBUG = 0;
    static final int INFO = 1;
    static final int WARN = 2;
    static final int ERROR = 3;

    public static void v(String tag, String format, Object... args) {
        record(tag, VERBOSE, format, args);
    }

    public static void d(String tag, String format, Object... args) {
        record(tag, DEBUG, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        record(tag, INFO, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        record(tag, WARN, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        record(tag, ERROR, format, args);
    }

    static void record(String tag, int level, String format, Object... args) {
        String message = StringUtils.format(format, args);
        print(tag, level, message);
    }

    /**
     * A level outside the five constants matches no case, so the message is dropped without any
     * output.
     */
    static void print(String tag, int level, String message) {
        switch (level) {
            case VERBOSE:
                Log.v(tag, message);
                break;
            case DEBUG:
                Log.d(tag, message);
                break;
            case INFO:
                Log.i(tag, message);
                break;
            case WARN:
                Log.w(tag, message);
                break;
            case ERROR:
                Log.e(tag, message);
                break;
        }
    }


}
