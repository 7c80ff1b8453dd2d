package com.lanteria.key.delegate;

import com.tencent.mars.xlog.a_2;

/**
 * add try catch in every logDelegate method
 */
public class XLogImp implements a_2.b_2 {
    /**
     * Wraps another delegate so that no Throwable, Errors included, ever reaches the caller. Each
     * failure is only printed to the stack trace output.
     */
    private final a_2.b_2 logDelegate;

    /**
     * The delegate is not checked for null. A null one makes every call print a
     * NullPointerException and do nothing.
     */
    public XLogImp(a_2.b_2 logDelegate) {
        this.logDelegate = logDelegate;
    }

    @Override
    public void appenderClose() {
        try {
            logDelegate.appenderClose();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void appenderFlush(boolean bool) {
        try {
            logDelegate.appenderFlush(bool);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLogLevel() {
        try {
            return logDelegate.getLogLevel();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Fallback when the delegate throws: callers get 6 instead of an exception.
        return 6;
    }

    /**
     * Every log method forwards its eight arguments unchanged and in order. The wrapper adds no
     * level filtering of its own.
     */
    @Override
    public void logD(String tag, String s, String s1, int i, int i1, long l, long l1, String s2) {
        try {
            logDelegate.logD(tag, s, s1, i, i1, l, l1, s2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logE(String tag, String s, String s1, int i, int i1, long l, long l1, String s2) {
        try {
            logDelegate.logE(tag, s, s1, i, i1, l, l1, s2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logF(String tag, String s, String s1, int i, int i1, long l, long l1, String s2) {
        try {
            logDelegate.logF(tag, s, s1, i, i1, l, l1, s2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logI(String tag, String s, String s1, int i, int i1, long l, long l1, String s2) {
        try {
            logDelegate.logI(tag, s, s1, i, i1, l, l1, s2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logV(String tag, String s, String s1, int i, int i1, long l, long l1, String s2) {
        try {
            logDelegate.logV(tag, s, s1, i, i1, l, l1, s2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logW(String tag, String s, String s1, int i, int i1, long l, long l1, String s2) {
        try {
            logDelegate.logW(tag, s, s1, i, i1, l, l1, s2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
