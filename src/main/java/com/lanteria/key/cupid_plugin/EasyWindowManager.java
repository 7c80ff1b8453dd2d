/*
 * Shows a single draggable floating window built from R.layout.window_phone, created with the
 * Application so it is not tied to any activity. The static easyWindow keeps the shown window so
 * later calls skip creating a second one, and tapping its icon opens KeyboardPickerActivity in a
 * new task.
 */
package com.lanteria.key.cupid_plugin;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;

import com.hjq.window.EasyWindow;
import com.hjq.window.draggable.BaseDraggable;
import com.hjq.window.draggable.SpringDraggable;
import com.lanteria.key.R;

public class EasyWindowManager {

  /**
   * Public and static, so it outlives callers; this class only assigns it and never clears it.
   */
  public static EasyWindow easyWindow;

  public static void showGlobalWindow(Application application) {
    // Repeated calls are no-ops while easyWindow exists and getTag() equals the tag set by setTag()
    // below.
    if (easyWindow != null && "cupid_floating".equals(easyWindow.getTag())) {
      Log.d("Cupid", "easyWindow exist");
    } else {
      Log.d("Cupid", "easyWindow not exist");
      BaseDraggable wrapper;
      wrapper = new SpringDraggable(0);

      // Keeps drags out of the screen notch area.
      wrapper.setAllowMoveToScreenNotch(false);

      Resources resources = application.getResources();

      DisplayMetrics displayMetrics = resources.getDisplayMetrics();

      // On a 2400 px tall display, setYOffset receives 2400 / 2 − 100 = 1100.
      easyWindow = EasyWindow.with(application)
          .setContentView(R.layout.window_phone)
          .setGravity(Gravity.END | Gravity.BOTTOM)
          .setYOffset(displayMetrics.heightPixels / 2 - 100)
          .setDraggable(wrapper)
          .setTag("cupid_floating")
          .setOnClickListener(android.R.id.icon, new EasyWindow.OnClickListener<ImageView>() {
            @Override
            public void onClick(EasyWindow<?> easyWindow, ImageView view) {
              final Intent settingIntent = new Intent();
              // The target is named by class within this app's package, so that activity must be
              // declared in this app.
              settingIntent.setClassName(application.getPackageName(),
                      "com.lanteria.key.setting.KeyboardPickerActivity");
              // NEW_TASK is needed because the start comes from the Application, not an activity.
              settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              application.startActivity(settingIntent);
            }
          });

      // Building the window above does not display it; only this call does.
      easyWindow.show();
    }
  }
}
