/*
 * Starts the app under Robolectric and prints every channel reply rather than asserting anything.
 * It opens MainActivity with an openPage extra, then calls methods on the "cupid_plugin" and "log"
 * channels in a fixed order, and finally prints each file in the log folder. The log calls come
 * last: getLogPath is read after flush, so the printed files already hold the lines written by the
 * calls before it.
 */
package com.lanteria.key;

import android.content.Intent;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app on Robolectric and plays the Dart side through the Flutter stand-in's messenger.
 * Run with: mvn -B test -Dtest=AppExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
  /**
   * Set once in run and then read by call, so call only works after the activity has been set up.
   */
  private BinaryMessenger dart;

  @Test
  public void run() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
        .putExtra("openPage", "topics");
    ActivityController<MainActivity> controller =
        Robolectric.buildActivity(MainActivity.class, intent).setup();
    dart = controller.get().getFlutterEngine().getDartExecutor().getBinaryMessenger();

    // Reads back the openPage value stored from the start intent. The event stream is subscribed
    // before newIntent, so the "reply" page arrives as a printed event.
    call("cupid_plugin", "get", "openPage");
    dart.listen("cupid_open_page", null, event -> System.out.println("cupid_open_page event: " + event));
    controller.newIntent(new Intent().putExtra("openPage", "reply"));

    call("cupid_plugin", "getPlatformVersion", null);
    call("cupid_plugin", "save", args("key", "nickname", "value", "Ann"));
    call("cupid_plugin", "get", "nickname");
    // uid is passed as a number; CupidPluginTest shows it stored as the text "42".
    call("cupid_plugin", "saveUidSid", args("uid", 42, "sid", "s-1"));
    call("cupid_plugin", "getUidSid", null);
    call("cupid_plugin", "isCupidKeyEnable", null);
    call("cupid_plugin", "getDeviceId", null);
    call("cupid_plugin", "hasFloatingPermission", null);
    // An unknown method gets a not-implemented reply instead of a failure, and the printed reply
    // shows it.
    call("cupid_plugin", "unknownMethod", null);

    call("log", "i", args("tag", "Example", "text", "hello from the Dart side"));
    call("log", "flush", null);
    Object logPath = call("log", "getLogPath", null);
    // The result of getLogPath names a folder. try-with-resources closes the directory stream
    // after every file in it has been printed.
    try (var files = Files.list(Path.of(logPath.toString()))) {
      for (Path file : (Iterable<Path>) files::iterator) {
        System.out.println("--- " + file.getFileName());
        System.out.print(Files.readString(file));
      }
    }
  }

  /**
   * Prints the whole reply but returns only its result, which is null for an error reply, as in
   * LoggingTest's getLogPath case.
   */
  private Object call(String channel, String method, Object arguments) {
    BinaryMessenger.Reply reply = dart.invokeMethod(channel, method, arguments);
    System.out.println(channel + "." + method + "(" + arguments + ") -> " + reply);
    return reply.result;
  }

  /**
   * Builds a two-entry argument map; if k1 equals k2, the second value replaces the first.
   */
  private static Map<String, Object> args(String k1, Object v1, String k2, Object v2) {
    Map<String, Object> map = new HashMap<>();
    map.put(k1, v1);
    map.put(k2, v2);
    return map;
  }
}
