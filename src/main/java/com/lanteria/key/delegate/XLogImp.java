/*
 * Wraps another Log.LogImp and forwards each call to it inside a try/catch, so anything the
 * wrapped implementation throws is printed as a stack trace instead of reaching the code that
 * logged. The only state is the wrapped delegate, which is set once in the constructor. Calls need
 * no order beyond what the delegate itself requires.
 */
package com.lanteria.key.delegate;

import com.tencent.mars.xlog.Log;

/**
 * add try catch in every logDelegate method
 */
public class XLogImp implements Log.LogImp {
    /**
     * Receives every forwarded call and is never reassigned. If it is null, each call throws
     * NullPointerException inside the try, and the catch swallows it.
     */
    private final Log.LogImp logDelegate;

    public XLogImp(Log.LogImp logDelegate) {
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
    public void appenderFlush(boolean isSync) {
        try {
            logDelegate.appenderFlush(isSync);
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
        // Reached only when the delegate threw, so callers get 6 as the level instead of an
        // exception.
        return 6;
    }

    @Override
    public void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        // Catching Throwable swallows Errors as well as Exceptions. The same pattern repeats in
        // every log-level method below.
        try {
            logDelegate.logD(tag, filename, funcname, line, pid, tid, maintid, log);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        try {
            logDelegate.logE(tag, filename, funcname, line, pid, tid, maintid, log);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logF(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        try {
            logDelegate.logF(tag, filename, funcname, line, pid, tid, maintid, log);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        try {
            logDelegate.logI(tag, filename, funcname, line, pid, tid, maintid, log);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logV(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        try {
            logDelegate.logV(tag, filename, funcname, line, pid, tid, maintid, log);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logW(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        try {
            logDelegate.logW(tag, filename, funcname, line, pid, tid, maintid, log);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
