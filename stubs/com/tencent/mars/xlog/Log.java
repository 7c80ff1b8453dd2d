// Stand-in for the mars xlog facade (a native library for devices): hands each line to the writer
// set by setLogImp(); nothing happens while no writer is set.
package com.tencent.mars.xlog;

import android.os.Looper;
import android.os.Process;

public class Log {
  /**
   * Starts null, so lines are dropped until setLogImp runs; the mars facade starts with a default
   * writer to Android's log.
   */
  private static LogImp logImp;

  public static void setLogImp(LogImp imp) {
    logImp = imp;
  }

  /**
   * The mars facade checks the writer's getLogLevel() before each call; these methods pass every
   * line on and leave the level check to the writer.
   */
  public static void v(String tag, String msg) {
    if (logImp != null) {
      logImp.logV(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), mainTid(), msg);
    }
  }

  public static void d(String tag, String msg) {
    if (logImp != null) {
      logImp.logD(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), mainTid(), msg);
    }
  }

  public static void i(String tag, String msg) {
    if (logImp != null) {
      logImp.logI(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), mainTid(), msg);
    }
  }

  public static void w(String tag, String msg) {
    if (logImp != null) {
      logImp.logW(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), mainTid(), msg);
    }
  }

  public static void e(String tag, String msg) {
    if (logImp != null) {
      logImp.logE(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), mainTid(), msg);
    }
  }

  public static void appenderFlush(boolean isSync) {
    if (logImp != null) {
      logImp.appenderFlush(isSync);
    }
  }

  public static void appenderClose() {
    if (logImp != null) {
      logImp.appenderClose();
    }
  }

  private static long mainTid() {
    return Looper.getMainLooper().getThread().getId();
  }

  public interface LogImp {
    void logV(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

    void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

    void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

    void logW(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

    void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

    void logF(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

    int getLogLevel();

    void appenderClose();

    void appenderFlush(boolean isSync);
  }
}
