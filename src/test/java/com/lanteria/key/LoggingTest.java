/*
 * Checks the Logger set up at app start: its default config, the single file it creates, which
 * levels reach that file, buffering until flush, close, trimming of old files at init, and the
 * "log" channel that passes Dart calls on to it. Every read of the file goes through logText,
 * which flushes first. Each test tags its lines with a random mark, so lines left in the shared
 * folder by earlier tests can't make an assertion pass. Tests that need a first init reset the
 * private static config by reflection and restore the app's config at the end.
 */
package com.lanteria.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.lanteria.key.config.XLogConfig;

import io.flutter.plugin.common.BinaryMessenger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Logger keeps its state in statics for as long as the test sandbox lives: the first app start of
 * the run sets it up, and its log folder stays until the run ends. Tests that need a first init
 * make Logger forget its config and give the app's config back afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggingTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * A new UUID for each test instance, so a match can only come from this test's own lines.
   */
  private final String mark = UUID.randomUUID().toString();

  /**
   * Flushes first because written lines stay in a buffer until flush, as flushWritesAndCloseEnds
   * shows. It then joins the text of every file in the configured folder; if the folder is
   * missing, listFiles gives null and the loop throws.
   */
  private static String logText() throws IOException {
    Logger.flush();
    StringBuilder text = new StringBuilder();
    for (File file : new File(Logger.getLoggerConfig().logPath).listFiles()) {
      text.append(Files.readString(file.toPath()));
    }
    return text.toString();
  }

  /**
   * Nulls the private static sXLogConfig, so the next init acts as a first one instead of writing
   * the "already initialized" warning.
   */
  private static void forgetLogger() throws ReflectiveOperationException {
    Field config = Logger.class.getDeclaredField("sXLogConfig");
    config.setAccessible(true);
    config.set(null, null);
  }

  /**
   * Forgetting must come first; otherwise init keeps the old config and ignores the one passed in.
   */
  private void initAfresh(XLogConfig config) throws ReflectiveOperationException {
    forgetLogger();
    Logger.init(app, config);
  }

  /**
   * Each call builds a new MainActivity, and the messenger of its engine reaches the plugins added
   * in GeneratedPluginRegistrant.
   */
  private BinaryMessenger dartSide() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class,
        new Intent(app, MainActivity.class)).setup().get();
    return activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
  }

  @Test
  public void appStartSetsUpLoggerOnce() throws IOException {
    XLogConfig config = Logger.getLoggerConfig();
    assertEquals("CupidKey", config.defaultTag);
    assertEquals("CupidKey", config.namePreFix);
    assertEquals(2, config.logLevel);
    // Limit check: 30 × 1024 × 1024 = 31,457,280 bytes.
    assertEquals(30L * 1024 * 1024, config.maxLogSize);
    assertTrue(config.logPath, config.logPath.endsWith("/files/logs"));
    // The folder holds exactly one file, named CupidKey_, then eight digits, then .xlog.
    String[] files = new File(config.logPath).list();
    assertEquals(1, files.length);
    assertTrue(files[0], files[0].matches("CupidKey_\\d{8}\\.xlog"));
    assertTrue(logText().contains("I CupidKey: -- CupidKey Logger Recorder Init --"));

    // A second init with another path is ignored: the same config object stays in place and a
    // warning is logged under the tag XLog.
    XLogConfig second = new XLogConfig();
    second.logPath = app.getFilesDir() + "/other";
    Logger.init(app, second);
    assertSame(config, Logger.getLoggerConfig());
    assertTrue(logText().contains("W XLog: XLog has been initialized already!"));
  }

  @Test
  public void levelsAtOrAboveInfoReachTheFile() throws IOException {
    // v and d are dropped, while i, w and e reach the file, with CupidKey as the tag when none is
    // given.
    Logger.v("v " + mark);
    Logger.d("Tag", "d " + mark);
    Logger.i("i " + mark);
    Logger.w("Tag", "w " + mark);
    // With an argument the text is formatted, so "e %d" plus 5 becomes "e 5".
    Logger.e("e %d " + mark, 5);
    // With no arguments the text is not formatted, so the lone % neither throws nor changes.
    Logger.i("Tag", "100% " + mark);
    String text = logText();
    assertFalse(text.contains("v " + mark));
    assertFalse(text.contains("d " + mark));
    assertTrue(text.contains("I CupidKey: i " + mark));
    assertTrue(text.contains("W Tag: w " + mark));
    assertTrue(text.contains("E CupidKey: e 5 " + mark));
    assertTrue(text.contains("I Tag: 100% " + mark));
  }

  @Test
  public void flushWritesAndCloseEnds() throws Exception {
    // Empties the buffer first, so the next read shows only whether "buffered" was written without
    // a flush.
    Logger.flush();
    Logger.i("buffered " + mark);
    // Takes the first file, which relies on the folder holding just the one from app start.
    File file = new File(Logger.getLoggerConfig().logPath).listFiles()[0];
    assertFalse(Files.readString(file.toPath()).contains("buffered " + mark));
    Logger.flush();
    assertTrue(Files.readString(file.toPath()).contains("buffered " + mark));

    // The config is kept before close so initAfresh can restore it. After close a log call writes
    // nothing.
    XLogConfig appConfig = Logger.getLoggerConfig();
    Logger.close();
    Logger.i("closed " + mark);
    assertFalse(logText().contains("closed " + mark));
    initAfresh(appConfig);
  }

  @Test
  public void initTrimsOldLogsOldestFirstUntilUnderTheLimit() throws Exception {
    XLogConfig appConfig = Logger.getLoggerConfig();
    File dir = new File(app.getFilesDir(), "trim");
    dir.mkdirs();
    long now = System.currentTimeMillis();
    // Makes three 400-byte files, 1200 bytes in total. For i = 0, 1, 2 they were last changed 30,
    // 20 and 10 seconds ago, so old0 is the oldest.
    for (int i = 0; i < 3; i++) {
      File old = new File(dir, "old" + i);
      Files.write(old.toPath(), new byte[400]);
      old.setLastModified(now - 10_000 * (3 - i));
    }
    XLogConfig config = new XLogConfig();
    config.logPath = dir.getPath();
    config.namePreFix = "Trim";
    // A total of 1200 is not above a 1200 limit, so init removes nothing.
    config.maxLogSize = 1200;
    initAfresh(config);
    assertTrue(new File(dir, "old0").exists());

    // At a limit of 1000, 1200 is too much. Removing the oldest file, old0, leaves 800, which
    // fits, so old1 and old2 stay.
    config.maxLogSize = 1000;
    initAfresh(config);
    assertFalse(new File(dir, "old0").exists());
    assertTrue(new File(dir, "old1").exists());
    assertTrue(new File(dir, "old2").exists());
    initAfresh(appConfig);
  }

  @Test
  public void logChannelWritesThroughLogger() throws IOException {
    BinaryMessenger dart = dartSide();
    // The "i" method answers true and writes under the given tag.
    assertEquals(true, dart.invokeMethod("log", "i", Map.of("tag", "Dart", "text", "tagged " + mark)).result);
    // Without a tag the default tag CupidKey is used.
    dart.invokeMethod("log", "w", Map.of("text", "plain " + mark));
    // A non-text value is written in text form, so 42 appears as "42".
    dart.invokeMethod("log", "e", Map.of("tag", "Dart", "text", 42));
    dart.invokeMethod("log", "d", Map.of("text", "debug " + mark));
    dart.invokeMethod("log", "v", Map.of("text", "verbose " + mark));
    // Without text the call still answers true, but nothing is written.
    assertEquals(true, dart.invokeMethod("log", "i", Map.of("tag", "NoText")).result);
    String text = logText();
    assertTrue(text.contains("I Dart: tagged " + mark));
    assertTrue(text.contains("W CupidKey: plain " + mark));
    assertTrue(text.contains("E Dart: 42"));
    assertFalse(text.contains("debug " + mark));
    assertFalse(text.contains("verbose " + mark));
    assertFalse(text.contains("NoText"));

    assertEquals(true, dart.invokeMethod("log", "flush", null).result);
    // getLogPath answers with the configured folder, and an unknown method is answered as not
    // implemented.
    assertEquals(Logger.getLoggerConfig().logPath, dart.invokeMethod("log", "getLogPath", null).result);
    assertEquals("Android " + Build.VERSION.RELEASE,
        dart.invokeMethod("log", "getPlatformVersion", null).result);
    assertTrue(dart.invokeMethod("log", "nothing", null).notImplemented);
  }

  @Test
  public void getLogPathFailsBeforeLoggerIsSetUp() throws Exception {
    // The activity is built before the reset so its start-up init has already run.
    BinaryMessenger dart = dartSide();
    XLogConfig appConfig = Logger.getLoggerConfig();
    forgetLogger();
    // The reply is taken first and init is restored before asserting, so a failed assertion can't
    // leave Logger reset for later tests.
    BinaryMessenger.Reply reply = dart.invokeMethod("log", "getLogPath", null);
    initAfresh(appConfig);
    assertNull(reply.result);
    // The error code is the string "-1", not a number.
    assertEquals("-1", reply.errorCode);
    assertEquals("Logger not init", reply.errorMessage);
  }
}
