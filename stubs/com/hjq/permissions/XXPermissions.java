// Stand-in for XXPermissions (the library is not served). It asks no user: the
// system's permission screens are the device's. SYSTEM_ALERT_WINDOW is granted when the app may
// draw overlays, others when the app holds them.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XXPermissions {
  private final Activity activity;
  private final List<String> permissions = new ArrayList<>();

  private XXPermissions(Activity activity) {
    this.activity = activity;
  }

  public static XXPermissions with(Activity activity) {
    return new XXPermissions(activity);
  }

  public XXPermissions permission(String... permissions) {
    this.permissions.addAll(Arrays.asList(permissions));
    return this;
  }

  public void request(OnPermissionCallback callback) {
    List<String> granted = new ArrayList<>();
    List<String> denied = new ArrayList<>();
    for (String permission : permissions) {
      (isGrantedOne(activity, permission) ? granted : denied).add(permission);
    }
    if (!granted.isEmpty()) {
      callback.onGranted(granted, denied.isEmpty());
    }
    if (!denied.isEmpty()) {
      // doNotAskAgain is always false here, while XXPermissions reports whether a denial is
      // permanent.
      callback.onDenied(denied, false);
    }
  }

  public static boolean isGranted(Context context, String... permissions) {
    for (String permission : permissions) {
      if (!isGrantedOne(context, permission)) {
        return false;
      }
    }
    return true;
  }

  private static boolean isGrantedOne(Context context, String permission) {
    if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
      return Settings.canDrawOverlays(context);
    }
    return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }
}
