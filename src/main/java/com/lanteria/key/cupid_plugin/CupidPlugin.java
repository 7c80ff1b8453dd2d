package com.lanteria.key.cupid_plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.lanteria.key.network.CupidQuery;
import com.lanteria.key.track.Tracker;

import java.util.HashMap;
import java.util.List;

import q8.a_2;

import r8.c_2;

import s7.k0_2;

import y8.j_2;
import y8.k_2;

/**
 * Serves the "cupid_plugin" method channel using the engine context and whichever activity is
 * currently attached.
 */
public class CupidPlugin implements q8.a_2, k_2.c_2, r8.a_2 {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private k_2 channel;
  private Context context;
  private Activity activity;

  @Override
  public void onAttachedToEngine(a_2.b_2 flutterPluginBinding) {
    context = flutterPluginBinding.a();
    channel = new k_2(flutterPluginBinding.b(), "cupid_plugin");
    channel.e(this);
  }

  @Override
  public void onMethodCall(j_2 call, k_2.d_2 result) {
    if (call.a.equals("getPlatformVersion")) {
      result.a("Android " + Build.VERSION.RELEASE);
    } else if (call.a.equals("isCupidKeyEnable")) {
      // True when this app's own package, matching APPLICATION_ID, is among the enabled input
      // methods.
      InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      List<InputMethodInfo> inputMethodProperties = inputMethodManager.getEnabledInputMethodList();
      for (InputMethodInfo enable : inputMethodProperties) {
        if (enable.getPackageName().equals("com.lanteria.key")) {
          result.a(true);
          return;
        }
      }
      result.a(false);
    } else if (call.a.equals("isCurrentKeyboard")) {
      // Compares only the package part of the current default input method id.
      String mDefaultInputMethodPkgName = getDefaultInputMethodPkgName(context);
      result.a("com.lanteria.key".equals(mDefaultInputMethodPkgName));
    } else if (call.a.equals("openSetting")) {
      Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      result.a(true);
    } else if (call.a.equals("getDeviceId")) {
      String deviceId = DevUtils.getDeviceId();
      result.a(deviceId);
    } else if (call.a.equals("save")) {
      if (call.b != null) {
        if (call.a("key") != null && call.a("value") != null) {
          String value = call.a("value").toString();
          Log.d("Cupid", value);
          // The "flutter." prefix in FlutterSharedPreferences lets Dart shared_preferences read
          // the entry. The value is stored as its toString text.
          context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putString("flutter." + call.a("key"), value).commit();
        }
      }
      // CupidQuery is re-initialised even when nothing was saved.
      CupidQuery.getInstance().init(context);
      result.a(true);
    } else if (call.a.equals("get")) {
      if (call.b != null) {
        // Here the whole call.b is used as the key, not a "key" field, and a missing entry yields
        // "".
        String value = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).getString("flutter." + call.b, "");
        result.a(value);
      } else {
        result.a(null);
      }
    } else if (call.a.equals("saveUidSid")) {
      if (call.b != null) {
        if (call.a("uid") != null && call.a("sid") != null) {
          String uid = call.a("uid").toString();
          String sid = call.a("sid");
          context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putString("flutter.uid", uid).putString("flutter.sid", sid).commit();
        }
      }
      CupidQuery.getInstance().init(context);
      result.a(true);
    } else if (call.a.equals("getUidSid")) {
      SharedPreferences preferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
      // uid must be stored as decimal integer text; the default "0" parses to 0.
      String uid = preferences.getString("flutter.uid", "0");
      String sid = preferences.getString("flutter.sid", "");
      HashMap<String, Object> data = new HashMap<>();
      data.put("uid", Integer.parseInt(uid));
      data.put("sid", sid);
      result.a(data);
    } else if (call.a.equals("showFloating")) {
      // Answers true at once, before the permission outcome. The window is shown on the UI thread
      // only after a grant, and a denial does nothing. This needs an attached activity.
      k0_2.g(activity).e("android.permission.SYSTEM_ALERT_WINDOW").f(new s7.j_2() {
        private void showFloating() {
          // Relies on context being the Application instance.
          showGlobalWindow((Application) context);
        }

        @Override
        public void onGranted(List<String> permissions, boolean allGranted) {
          activity.runOnUiThread(() -> showFloating());
        }

        @Override
        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
        }
      });
      result.a(true);
    } else if (call.a.equals("hasFloatingPermission")) {
      result.a(k0_2.d(context, "android.permission.SYSTEM_ALERT_WINDOW"));
    } else if (call.a.equals("trackClickEvent")) {
      if (call.b != null) {
        String eid = call.a("eid");
        HashMap parameters = call.a("parameters");
        Tracker.uploadLog(eid, "click", parameters);
      }
      // Tracking calls always answer true, even without arguments.
      result.a(true);
    } else if (call.a.equals("trackPageEvent")) {
      if (call.b != null) {
        String eid = call.a("eid");
        HashMap parameters = call.a("parameters");
        Tracker.uploadLog(eid, "visit", parameters);
      }
      result.a(true);
    } else {
      result.c();
    }
  }

  @Override
  public void onDetachedFromEngine(a_2.b_2 binding) {
    channel.e(null);
  }

  @Override
  public void onAttachedToActivity(c_2 binding) {
    activity = binding.getActivity();
  }

  /**
   * Config-change detach and reattach leave activity unchanged.
   */
  @Override
  public void onDetachedFromActivityForConfigChanges() {

  }

  @Override
  public void onReattachedToActivityForConfigChanges(c_2 binding) {

  }

  @Override
  public void onDetachedFromActivity() {
    activity = null;
  }

  /**
   * 获取系统此时默认输入法包名
   *
   * @param context ：上下文
   * @return : 包名
   */
  private String getDefaultInputMethodPkgName(Context context) {
    // Returns null when the setting is unset or empty. Otherwise it returns the text before '/',
    // e.g. "com.example.ime/.Svc" gives "com.example.ime".
    String mDefaultInputMethodPkgName = null;
    String mDefaultInputMethodCls = Settings.Secure.getString(context.getContentResolver(),
        Settings.Secure.DEFAULT_INPUT_METHOD);
    Log.d("Cupid", "mDefaultInputMethodCls=" + mDefaultInputMethodCls);
    if (!TextUtils.isEmpty(mDefaultInputMethodCls)) {
      mDefaultInputMethodPkgName = mDefaultInputMethodCls.split("/")[0];
      Log.d("Cupid", "mDefaultInputMethodPkg=" + mDefaultInputMethodPkgName);
    }

    return mDefaultInputMethodPkgName;
  }

  private void showGlobalWindow(Application application) {
    EasyWindowManager.showGlobalWindow(application);
  }
}
