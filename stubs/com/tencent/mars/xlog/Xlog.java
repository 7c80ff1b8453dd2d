// Stand-in for mars' native Xlog appender, in plain Java: lines of time, level, tag and message,
// appended to <logDir>/<prefix>_<yyyyMMdd>.xlog when their level is at or above the opened level.
// No native library is loaded.
package com.tencent.mars.xlog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
  private static final String LEVELS = "VDIWEF";
  private static int level = 6;
  private static boolean consoleLogOpen;
  private static Writer writer;

  /**
   * Mars' native appender writes compressed, optionally encrypted logs through a cache in
   * cacheDir; this one ignores isLoadLib, mode, cacheDir and pubKey and appends plain text.
   */
  public static synchronized void open(boolean isLoadLib, int level, int mode, String cacheDir,
      String logDir, String prefix, String pubKey) throws IOException {
    Xlog.level = level;
    File dir = new File(logDir);
    dir.mkdirs();
    // The day is fixed when open runs, so later lines stay in this file past midnight, while mars
    // moves on to a new day's file.
    String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    if (writer != null) {
      writer.close();
    }
    writer = new BufferedWriter(new FileWriter(new File(dir, prefix + "_" + day + ".xlog"), true));
  }

  public static void setConsoleLogOpen(boolean isOpen) {
    consoleLogOpen = isOpen;
  }

  private static synchronized void write(int lineLevel, String tag, String log) {
    if (lineLevel < level || writer == null) {
      return;
    }
    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    try {
      writer.write(time + " " + LEVELS.charAt(lineLevel) + " " + tag + ": " + log + "\n");
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    if (consoleLogOpen) {
      android.util.Log.println(android.util.Log.VERBOSE + lineLevel, tag, log);
    }
  }

  @Override
  public void logV(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
    write(0, tag, log);
  }

  @Override
  public void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
    write(1, tag, log);
  }

  @Override
  public void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
    write(2, tag, log);
  }

  @Override
  public void logW(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
    write(3, tag, log);
  }

  @Override
  public void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
    write(4, tag, log);
  }

  @Override
  public void logF(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
    write(5, tag, log);
  }

  @Override
  public int getLogLevel() {
    return level;
  }

  @Override
  public void appenderClose() {
    synchronized (Xlog.class) {
      try {
        if (writer != null) {
          writer.close();
        }
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      } finally {
        writer = null;
      }
    }
  }

  @Override
  public void appenderFlush(boolean isSync) {
    synchronized (Xlog.class) {
      try {
        if (writer != null) {
          writer.flush();
        }
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
  }
}
