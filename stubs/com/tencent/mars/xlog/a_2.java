// Stand-in for the mars xlog facade (a native library for devices): hands each line to the writer
// set by j(); nothing happens while no writer is set.
package com.tencent.mars.xlog;

import android.os.Looper;
import android.os.Process;

public class a_2 {
  private static b_2 logImp;

  public static void j(b_2 imp) {
    logImp = imp;
  }

  public static void k(String tag, String msg) {
    if (logImp != null) {
      logImp.logV(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), mainTid(), msg);
    }
  }

  public static void d(String tag, String msg) {
    if (logImp != null) {
      logImp.logD(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), mainTid(), msg);
    }
  }

  public static void h(String tag, String msg) {
    if (logImp != null) {
      logImp.logI(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), mainTid(), msg);
    }
  }

  public static void m(String tag, String msg) {
    if (logImp != null) {
      logImp.logW(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), mainTid(), msg);
    }
  }

  public static void f(String tag, String msg) {
    if (logImp != null) {
      logImp.logE(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), mainTid(), msg);
    }
  }

  public static void c(boolean isSync) {
    if (logImp != null) {
      logImp.appenderFlush(isSync);
    }
  }

  public static void b() {
    if (logImp != null) {
      logImp.appenderClose();
    }
  }

  private static long mainTid() {
    return Looper.getMainLooper().getThread().getId();
  }

  public interface b_2 {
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
