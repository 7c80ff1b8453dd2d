/*
 * Opens the system input method picker and finishes once the user leaves it. onCreate schedules
 * the picker call on a Timer 300 ms later. When the picker dialog appears, the activity window
 * loses focus, and onWindowFocusChanged sets hasInit. The next time the window regains focus, the
 * activity finishes. onDestroy cancels the Timer so that a pending picker call does not run after
 * the activity is gone.
 */
package com.lanteria.key.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

public class KeyboardPickerActivity extends Activity {

  private boolean hasInit;
  private Timer timer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d("Cupid", "KeyboardPickerActivity onCreate");
    timer = new Timer();
    try {
      // The 300 ms delay lets the activity window appear before the picker is requested; the task
      // runs on the Timer's own thread, not the main thread.
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          imeManager.showInputMethodPicker();
          Log.d("Cupid", "showInputMethodPicker");
        }
      }, 300);
    } catch (Exception e) {
      e.printStackTrace();
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    timer.cancel();
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    Log.d("Cupid", "KeyboardPickerActivity onResume");
  }

  private TimerTask task = new TimerTask() {
    @Override
    public void run() {
      boolean hasFocus = hasWindowFocus();
      if (hasInit && hasFocus) {
        finish();
      }
    }
  };

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      Log.d("Cupid", "Window has focus");
      // The first focus gain after creation arrives while hasInit is still false, so only a return
      // from the picker ends the activity.
      if (hasInit) finish();
    } else {
      Log.d("Cupid", "Window lost focus");
      // Losing focus is taken as the picker having opened; from then on, the next focus gain
      // finishes the activity.
      hasInit = true;
    }
  }
}
