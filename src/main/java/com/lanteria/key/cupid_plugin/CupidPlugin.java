/*
 * Answers calls from Dart on the "cupid_plugin" method channel, picking each method name out in
 * the if-chain of onMethodCall. Most branches read device state (enabled and default keyboards,
 * input settings, device id, overlay permission) or the "FlutterSharedPreferences" file, whose
 * "flutter."-prefixed keys MainActivity also writes. The application context comes from engine
 * attachment and serves most branches; the activity, used only by showFloating, is held between
 * onAttachedToActivity and onDetachedFromActivity.
 */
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

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lanteria.key.network.CupidQuery;
import com.lanteria.key.track.Tracker;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;

public class CupidPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private MethodChannel channel;
  private Context context;
  private Activity activity;

  @Override
  public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    context = flutterPluginBinding.getApplicationContext();
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "cupid_plugin");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    if (call.method.equals("getPlatformVersion")) {
      result.success("Android " + Build.VERSION.RELEASE);
    } else if (call.method.equals("isCupidKeyEnable")) {
      InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      List<InputMethodInfo> inputMethodProperties = inputMethodManager.getEnabledInputMethodList();
      for (InputMethodInfo enable : inputMethodProperties) {
        if (enable.getPackageName().equals("com.lanteria.key")) {
          result.success(true);
          return;
        }
      }
      result.success(false);
    } else if (call.method.equals("isCurrentKeyboard")) {
      // With no default input method set, the helper returns null, and equals on the literal then
      // yields false.
      String mDefaultInputMethodPkgName = getDefaultInputMethodPkgName(context);
      result.success("com.lanteria.key".equals(mDefaultInputMethodPkgName));
    } else if (call.method.equals("openSetting")) {
      // NEW_TASK is required because context is the application context, not an activity.
      Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      result.success(true);
    } else if (call.method.equals("getDeviceId")) {
      // Null when the DRM query fails.
      String deviceId = DevUtils.getDeviceId();
      result.success(deviceId);
    } else if (call.method.equals("save")) {
      if (call.arguments != null) {
        if (call.argument("key") != null && call.argument("value") != null) {
          String value = call.argument("value").toString();
          Log.d("Cupid", value);
          context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putString("flutter." + call.argument("key"), value).commit();
        }
      }
      CupidQuery.getInstance().init(context);
      result.success(true);
    } else if (call.method.equals("get")) {
      if (call.arguments != null) {
        // Here the whole call.arguments is used as the key, not a "key" field, and a missing entry
        // yields "".
        String value = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).getString("flutter." + call.arguments, "");
        result.success(value);
      } else {
        result.success(null);
      }
    } else if (call.method.equals("saveUidSid")) {
      // uid may be of any type since it is turned into a string (42 becomes "42"), but sid is
      // taken directly as a String. As with save, CupidQuery is re-initialised and true is
      // returned even when nothing is stored.
      if (call.arguments != null) {
        if (call.argument("uid") != null && call.argument("sid") != null) {
          String uid = call.argument("uid").toString();
          String sid = call.argument("sid");
          context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putString("flutter.uid", uid).putString("flutter.sid", sid).commit();
        }
      }
      CupidQuery.getInstance().init(context);
      result.success(true);
    } else if (call.method.equals("getUidSid")) {
      SharedPreferences preferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
      // uid defaults to "0", so a missing entry parses to 0; a stored value must be a decimal int
      // string, or parseInt throws.
      String uid = preferences.getString("flutter.uid", "0");
      String sid = preferences.getString("flutter.sid", "");
      HashMap<String, Object> data = new HashMap<>();
      data.put("uid", Integer.parseInt(uid));
      data.put("sid", sid);
      result.success(data);
    } else if (call.method.equals("showFloating")) {
      // Returns true at once, before the permission outcome; the window is shown on the UI thread
      // only when the permission is granted, and a denial is ignored. onGranted calls
      // activity.runOnUiThread, so the activity has to be attached when the grant arrives.
      XXPermissions.with(activity).permission("android.permission.SYSTEM_ALERT_WINDOW").request(new OnPermissionCallback() {
        private void showFloating() {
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
      result.success(true);
    } else if (call.method.equals("hasFloatingPermission")) {
      result.success(XXPermissions.isGranted(context, "android.permission.SYSTEM_ALERT_WINDOW"));
    } else if (call.method.equals("trackClickEvent")) {
      if (call.arguments != null) {
        String eid = call.argument("eid");
        HashMap parameters = call.argument("parameters");
        Tracker.uploadLog(eid, "click", parameters);
      }
      result.success(true);
    } else if (call.method.equals("trackPageEvent")) {
      if (call.arguments != null) {
        String eid = call.argument("eid");
        HashMap parameters = call.argument("parameters");
        Tracker.uploadLog(eid, "visit", parameters);
      }
      result.success(true);
    } else {
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    activity = binding.getActivity();
  }

  /**
   * The activity field keeps its old value across configuration changes.
   */
  @Override
  public void onDetachedFromActivityForConfigChanges() {

  }

  @Override
  public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {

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
    // The secure setting holds the component as "package/class", so the part before the first
    // slash is the package, e.g. "pkg.name/.ImeService" gives "pkg.name"; an empty setting yields
    // null.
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
