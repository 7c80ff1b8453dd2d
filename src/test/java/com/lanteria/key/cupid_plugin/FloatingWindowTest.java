/*
 * Checks the floating button, the device id and the keyboard picker activity. startApp clears the
 * static EasyWindowManager.easyWindow, so a window from an earlier test can't count, and then
 * starts MainActivity. floatingWindows picks the button out of the window manager's views by its
 * android.R.id.icon id. The picker tests poll Robolectric's log for the "showInputMethodPicker"
 * message, because the picker shows from a timer and not at once.
 */
package com.lanteria.key.cupid_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lanteria.key.MainActivity;
import com.lanteria.key.setting.KeyboardPickerActivity;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HexFormat;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import device.ShadowMediaDrm;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private BinaryMessenger dart;

  @Before
  public void startApp() {
    // Reset before each app start; otherwise showFloating could treat the window from an earlier
    // test as already shown.
    EasyWindowManager.easyWindow = null;
    dart = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class))
        .setup().get().getFlutterEngine().getDartExecutor().getBinaryMessenger();
  }

  private Object call(String method) {
    return dart.invokeMethod("cupid_plugin", method, null).result;
  }

  private List<View> floatingWindows() {
    ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
    return windowManager.getViews().stream()
        .filter(view -> view.getId() == android.R.id.icon).collect(Collectors.toList());
  }

  @Test
  public void showFloatingShowsOneWindowWithPermission() {
    // Overlay permission is granted, so the button window can be added.
    ShadowSettings.setCanDrawOverlays(true);
    assertEquals(true, call("hasFloatingPermission"));
    assertEquals(true, call("showFloating"));
    // A second showFloating still answers true, and the window count stays at 1.
    assertEquals(true, call("showFloating"));

    List<View> windows = floatingWindows();
    assertEquals(1, windows.size());
    WindowManager.LayoutParams params = (WindowManager.LayoutParams) windows.get(0).getLayoutParams();
    assertEquals(Gravity.END | Gravity.BOTTOM, params.gravity);
    // y is half the screen height minus 100; with heightPixels 800, y is 300.
    assertEquals(app.getResources().getDisplayMetrics().heightPixels / 2 - 100, params.y);
    assertEquals("cupid_floating", EasyWindowManager.easyWindow.getTag());

    // A click opens KeyboardPickerActivity with FLAG_ACTIVITY_NEW_TASK set.
    windows.get(0).performClick();
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(KeyboardPickerActivity.class.getName(), started.getComponent().getClassName());
    assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
  }

  @Test
  public void noWindowWithoutPermission() {
    ShadowSettings.setCanDrawOverlays(false);
    assertEquals(false, call("hasFloatingPermission"));
    // Without permission showFloating still answers true, but no window is added.
    assertEquals(true, call("showFloating"));
    assertTrue(floatingWindows().isEmpty());
  }

  @Test
  public void deviceIdIsTheWidevineIdInHex() {
    // The id is the hex text of ShadowMediaDrm's DEVICE_UNIQUE_ID bytes.
    assertEquals(HexFormat.of().formatHex(ShadowMediaDrm.DEVICE_UNIQUE_ID), call("getDeviceId"));
  }

  private static boolean pickerShown() {
    return ShadowLog.getLogsForTag("Cupid").stream().anyMatch(log -> log.msg.equals("showInputMethodPicker"));
  }

  @Test
  public void pickerShowsAndFinishesOnceFocusCameBack() throws InterruptedException {
    KeyboardPickerActivity picker = Robolectric.buildActivity(KeyboardPickerActivity.class).setup().get();
    // Polls up to 300 times with 10 ms between checks, about 3 seconds, and stops as soon as the
    // message appears.
    for (int i = 0; i < 300 && !pickerShown(); i++) {
      Thread.sleep(10);
    }
    assertTrue(pickerShown());
    // The first focus gain does not finish the activity, and neither does a loss. Only regaining
    // focus after a loss finishes it.
    picker.onWindowFocusChanged(true);
    assertFalse(picker.isFinishing());
    picker.onWindowFocusChanged(false);
    assertFalse(picker.isFinishing());
    picker.onWindowFocusChanged(true);
    assertTrue(picker.isFinishing());
  }

  @Test
  public void closingThePickerCancelsItsTimer() throws InterruptedException {
    ActivityController<KeyboardPickerActivity> picker = Robolectric.buildActivity(KeyboardPickerActivity.class);
    // The activity is destroyed right after create. The 600 ms wait then shows the picker message
    // never appears.
    picker.create().destroy();
    Thread.sleep(600);
    assertFalse(pickerShown());
  }
}
