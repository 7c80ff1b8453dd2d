/*
 * Bridges a Flutter method channel named "log" to the Logger class. The plugin registers itself as
 * the handler when attached to an engine, and onMethodCall dispatches on the method name. It can
 * log a message at one of five levels, flush, report the Android release, or report the log
 * directory. Logging calls read optional "tag" and "text" arguments and always answer true. The
 * log path comes from Logger's config; when the configured path is empty it falls back to the
 * application's files directory plus "/log", with the Application found through reflection.
 */
package com.lanteria.key.log;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.lanteria.key.Logger;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Method;

public class LogPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Method names the Dart side must send on the channel; any other name is answered with
     * notImplemented.
     */
    private static final String LOG_PATH = "getLogPath";

    private static final String VERSION = "getPlatformVersion";

    private static final String METHOD_LOG_D = "d";

    private static final String METHOD_LOG_I = "i";

    private static final String METHOD_LOG_E = "e";

    private static final String METHOD_LOG_W = "w";

    private static final String METHOD_LOG_V = "v";

    private static final String FLUSH = "flush";

    /**
     * Assigned in onAttachedToEngine; onDetachedFromEngine relies on that having happened first.
     */
    private MethodChannel channel;

    /**
     * Looks up the running Application by reflectively calling the static currentApplication
     * method of ActivityThread, which is why the receiver is null. Any reflection failure is
     * printed and yields null, as does a null result.
     */
    private Application getApplication() {
        try {
            @SuppressLint("PrivateApi") Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getMethod("currentApplication");
            Application app = (Application) method.invoke(null, (Object[]) null);
            if(app != null){
                return app;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // The channel name "log" must match the name used on the Dart side.
        channel = new MethodChannel(binding.getBinaryMessenger(), "log");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Removing the handler stops this instance from receiving calls after the engine detaches.
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case LOG_PATH:
                if(Logger.getLoggerConfig() != null){
                    // A null or empty logPath falls back to the files directory. For example, a
                    // files dir of "/x/files" yields "/x/files/log".
                    result.success(TextUtils.isEmpty(Logger.getLoggerConfig().logPath) ? getApplication().getFilesDir() + "/log" : Logger.getLoggerConfig().logPath);
                } else {
                    // The error code goes out as the string "-1", with a message and details that
                    // describe the missing config.
                    result.error(String.valueOf(-1), "Logger not init", "Logger Config is NULL!");
                }
                break;
            case FLUSH:
                Logger.flush();
                result.success(true);
                break;
            case VERSION:
                result.success("Android " + Build.VERSION.RELEASE );
                break;
            case METHOD_LOG_D:
                // Nothing is logged unless call.arguments is non-null and a "text" value exists, but
                // the call is answered true either way. A missing "tag" uses the untagged overload,
                // and toString() logs non-string values in their string form.
                if(call.arguments != null && call.argument("text") != null){
                    if(call.argument("tag") != null){
                        Logger.d(call.argument("tag").toString(), call.argument("text").toString());
                    } else {
                        Logger.d(call.argument("text").toString());
                    }
                }
                result.success(true);
                break;
            // Same argument handling as the debug case, routed to Logger.i. The e, w and v cases
            // below differ only in the Logger method called.
            case METHOD_LOG_I:
                if(call.arguments != null && call.argument("text") != null){
                    if(call.argument("tag") != null){
                        Logger.i(call.argument("tag").toString(), call.argument("text").toString());
                    } else {
                        Logger.i(call.argument("text").toString());
                    }
                }
                result.success(true);
                break;
            case METHOD_LOG_E:
                if(call.arguments != null && call.argument("text") != null){
                    if(call.argument("tag") != null){
                        Logger.e(call.argument("tag").toString(), call.argument("text").toString());
                    } else {
                        Logger.e(call.argument("text").toString());
                    }
                }
                result.success(true);
                break;
            case METHOD_LOG_W:
                if(call.arguments != null && call.argument("text") != null){
                    if(call.argument("tag") != null){
                        Logger.w(call.argument("tag").toString(), call.argument("text").toString());
                    } else {
                        Logger.w(call.argument("text").toString());
                    }
                }
                result.success(true);
                break;
            case METHOD_LOG_V:
                if(call.arguments != null && call.argument("text") != null){
                    if(call.argument("tag") != null){
                        Logger.v(call.argument("tag").toString(), call.argument("text").toString());
                    } else {
                        Logger.v(call.argument("text").toString());
                    }
                }
                result.success(true);
                break;
            default:
                result.notImplemented();
                break;
        }
    }
}
