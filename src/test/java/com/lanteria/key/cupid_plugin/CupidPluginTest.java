/*
 * Checks the "cupid_plugin" channel against app state. Covered are the openPage extras and their
 * event stream, values saved to FlutterSharedPreferences under keys with the "flutter." prefix,
 * uid and sid passed to CupidQuery, the settings intent, and the keyboard checks read from
 * InputMethodManager and the secure default-input-method setting. startApp starts MainActivity
 * afresh before each test with openPage "topics", and call returns only a reply's result.
 */
package com.lanteria.key.cupid_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.lanteria.key.MainActivity;
import com.lanteria.key.network.CupidQuery;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CupidPluginTest {
  private final Context app = RuntimeEnvironment.getApplication();
  /**
   * Uses the same file name and "flutter." key prefix as Flutter's shared_preferences plugin, so
   * these are the values the Dart side reads.
   */
  private final SharedPreferences prefs =
      app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
  private ActivityController<MainActivity> controller;
  private BinaryMessenger dart;

  @Before
  public void startApp() {
    controller = Robolectric.buildActivity(MainActivity.class,
        new Intent(app, MainActivity.class).putExtra("openPage", "topics")).setup();
    dart = controller.get().getFlutterEngine().getDartExecutor().getBinaryMessenger();
  }

  private Object call(String method, Object arguments) {
    return dart.invokeMethod("cupid_plugin", method, arguments).result;
  }

  @Test
  public void openPageIsStoredAndSentWhileDartListens() {
    // The extra from the start intent is stored as soon as the activity is set up.
    assertEquals("topics", prefs.getString("flutter.openPage", null));
    List<Object> events = new ArrayList<>();
    dart.listen("cupid_open_page", null, events::add);
    controller.newIntent(new Intent().putExtra("openPage", "reply"));
    // While Dart listens, a new intent's page is both stored and sent as an event.
    assertEquals(List.of("reply"), events);

    // An empty or missing extra sends no event and keeps the stored "reply".
    controller.newIntent(new Intent().putExtra("openPage", ""));
    controller.newIntent(new Intent());
    assertEquals(List.of("reply"), events);
    assertEquals("reply", prefs.getString("flutter.openPage", null));

    // After the cancel, a new page is still stored but no longer sent.
    dart.cancel("cupid_open_page", null);
    controller.newIntent(new Intent().putExtra("openPage", "style"));
    assertEquals(List.of("reply"), events);
    assertEquals("style", prefs.getString("flutter.openPage", null));
  }

  @Test
  public void platformVersionAndUnknownMethod() {
    assertEquals("Android " + Build.VERSION.RELEASE, call("getPlatformVersion", null));
    assertTrue(dart.invokeMethod("cupid_plugin", "noSuchMethod", null).notImplemented);
  }

  @Test
  public void saveStoresTextAndGetReadsIt() {
    // uid is set directly in the file before save. The check on CupidQuery shows that save also
    // reloads its model from the stored values.
    prefs.edit().putString("flutter.uid", "9").commit();
    // The number 7 is stored as the text "7".
    assertEquals(true, call("save", Map.of("key", "count", "value", 7)));
    assertEquals("7", prefs.getString("flutter.count", null));
    assertEquals("9", CupidQuery.getInstance().getCupidQueryModel().getUid());
    assertEquals("7", call("get", "count"));
    // A missing key answers an empty string, and a null key answers null.
    assertEquals("", call("get", "missing"));
    assertNull(call("get", null));

    // A save with no value, or with no arguments at all, still answers true but stores nothing.
    assertEquals(true, call("save", Map.of("key", "lonely")));
    assertEquals(true, call("save", null));
    assertFalse(prefs.contains("flutter.lonely"));
  }

  @Test
  public void uidAndSidReachCupidQueryAndComeBack() {
    // The int 42 is stored as the text "42", yet getUidSid answers the Integer 42, because
    // Map.equals compares it against an Integer.
    assertEquals(true, call("saveUidSid", Map.of("uid", 42, "sid", "s-1")));
    assertEquals("42", prefs.getString("flutter.uid", null));
    assertEquals("42", CupidQuery.getInstance().getCupidQueryModel().getUid());
    assertEquals("s-1", CupidQuery.getInstance().getCupidQueryModel().getSid());
    assertEquals(Map.of("uid", 42, "sid", "s-1"), call("getUidSid", null));
  }

  @Test
  public void openSettingStartsInputMethodSettings() {
    // Since the activity is recorded as started from the application, FLAG_ACTIVITY_NEW_TASK is
    // set, as Android requires for a start from outside an activity.
    assertEquals(true, call("openSetting", null));
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, started.getAction());
    assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
  }

  @Test
  public void keyboardEnabledAndCurrent() {
    InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
    // When only another app's input method is enabled and set as default, both checks answer
    // false.
    InputMethodInfo other = new InputMethodInfo("com.other.ime", "com.other.ime.Ime", "Other", null);
    shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(other));
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.other.ime/.Ime");
    assertEquals(false, call("isCupidKeyEnable", null));
    assertEquals(false, call("isCurrentKeyboard", null));

    // Once an input method from the app's own package is enabled and set as default, both checks
    // answer true.
    InputMethodInfo cupid = new InputMethodInfo("com.lanteria.key", "com.lanteria.key.Ime", "Cupid", null);
    shadowOf(imm).setEnabledInputMethodInfoList(List.of(other, cupid));
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.lanteria.key/.Ime");
    assertEquals(true, call("isCupidKeyEnable", null));
    assertEquals(true, call("isCurrentKeyboard", null));
  }

  @Test
  public void trackingAnswersTrueWithoutArguments() {
    // Tracking calls with no arguments still answer true.
    assertEquals(true, call("trackClickEvent", null));
    assertEquals(true, call("trackPageEvent", null));
  }
}
