package com.lanteria.key.cupid_plugin;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;

import com.lanteria.key.R;

import t7.d_2;

import u7.e_2;
import u7.h_2;

public class EasyWindowManager {

  /**
   * One window is shared app-wide and recognised by the tag "cupid_floating".
   */
  public static d_2 easyWindow;

  public static void showGlobalWindow(Application application) {
    // Repeated calls are no-ops while easyWindow exists and h() equals the tag set by A() below.
    if (easyWindow != null && "cupid_floating".equals(easyWindow.h())) {
      Log.d("Cupid", "easyWindow exist");
    } else {
      Log.d("Cupid", "easyWindow not exist");
      e_2 wrapper;
      wrapper = new h_2(0);

      wrapper.D(false);

      Resources resources = application.getResources();

      DisplayMetrics displayMetrics = resources.getDisplayMetrics();

      // On a 2400 px tall display, C receives 2400 / 2 − 100 = 1100.
      easyWindow = d_2.F(application)
          .u(R.layout.window_phone)
          .x(Gravity.END | Gravity.BOTTOM)
          .C(displayMetrics.heightPixels / 2 - 100)
          .w(wrapper)
          .A("cupid_floating")
          .y(android.R.id.icon, new d_2.a_2<ImageView>() {
            @Override
            public void onClick(d_2<?> easyWindow, ImageView view) {
              final Intent settingIntent = new Intent();
              settingIntent.setClassName(application.getPackageName(),
                      "com.lanteria.key.setting.KeyboardPickerActivity");
              // NEW_TASK is required because the activity is started from an Application context
              // rather than an Activity.
              settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              application.startActivity(settingIntent);
            }
          });

      easyWindow.D();
    }
  }
}
