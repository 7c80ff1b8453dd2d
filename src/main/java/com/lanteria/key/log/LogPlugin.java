package com.lanteria.key.log;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.lanteria.key.Logger;

import java.lang.reflect.Method;

import q8.a_2;

import y8.j_2;
import y8.k_2;

/**
 * Handles calls on the channel named "log". The constants below are the method names a caller must
 * send, matched exactly and case-sensitively by the switch.
 */
public class LogPlugin implements a_2, k_2.c_2 {
    private static final String LOG_PATH = "getLogPath";

    private static final String VERSION = "getPlatformVersion";

    private static final String METHOD_LOG_D = "d";

    private static final String METHOD_LOG_I = "i";

    private static final String METHOD_LOG_E = "e";

    private static final String METHOD_LOG_W = "w";

    private static final String METHOD_LOG_V = "v";

    private static final String FLUSH = "flush";

    private k_2 channel;

    /**
     * Reads the current Application through the hidden ActivityThread.currentApplication by
     * reflection. Returns null when reflection fails or no Application exists yet.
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
    public void onAttachedToEngine(a_2.b_2 braContext) {
        // The channel is created and the handler registered only here, and onDetachedFromEngine
        // uses channel without a null check, so attach must run first.
        channel = new k_2(braContext.b(), "log");
        channel.e(this);
    }

    @Override
    public void onDetachedFromEngine(a_2.b_2 binding) {
        // Clearing the handler stops further calls reaching this instance. The channel field
        // itself is kept.
        channel.e(null);
    }

    @Override
    public void onMethodCall(j_2 call, k_2.d_2 result) {
        switch (call.a) {
            case LOG_PATH:
                if(Logger.getLoggerConfig() != null){
                    // A null or empty configured logPath falls back to the files directory plus
                    // "/log", e.g. "<filesDir>/log".
                    result.a(TextUtils.isEmpty(Logger.getLoggerConfig().logPath) ? getApplication().getFilesDir() + "/log" : Logger.getLoggerConfig().logPath);
                } else {
                    // Config not set yet: answered with code "-1" and a message instead of a path.
                    result.b(String.valueOf(-1), "Logger not init", "Logger Config is NULL!");
                }
                break;
            case FLUSH:
                Logger.flush();
                result.a(true);
                break;
            case VERSION:
                result.a("Android " + Build.VERSION.RELEASE );
                break;
            case METHOD_LOG_D:
                // Nothing is logged unless call.b is non-null and a "text" value exists, but the call
                // is answered true either way. A missing "tag" uses the untagged overload, and
                // toString() logs non-string values in their string form.
                if(call.b != null && call.a("text") != null){
                    if(call.a("tag") != null){
                        Logger.d(call.a("tag").toString(), call.a("text").toString());
                    } else {
                        Logger.d(call.a("text").toString());
                    }
                }
                result.a(true);
                break;
            case METHOD_LOG_I:
                if(call.b != null && call.a("text") != null){
                    if(call.a("tag") != null){
                        Logger.i(call.a("tag").toString(), call.a("text").toString());
                    } else {
                        Logger.i(call.a("text").toString());
                    }
                }
                result.a(true);
                break;
            case METHOD_LOG_E:
                if(call.b != null && call.a("text") != null){
                    if(call.a("tag") != null){
                        Logger.e(call.a("tag").toString(), call.a("text").toString());
                    } else {
                        Logger.e(call.a("text").toString());
                    }
                }
                result.a(true);
                break;
            case METHOD_LOG_W:
                if(call.b != null && call.a("text") != null){
                    if(call.a("tag") != null){
                        Logger.w(call.a("tag").toString(), call.a("text").toString());
                    } else {
                        Logger.w(call.a("text").toString());
                    }
                }
                result.a(true);
                break;
            case METHOD_LOG_V:
                if(call.b != null && call.a("text") != null){
                    if(call.a("tag") != null){
                        Logger.v(call.a("tag").toString(), call.a("text").toString());
                    } else {
                        Logger.v(call.a("text").toString());
                    }
                }
                result.a(true);
                break;
            default:
                result.c();
                break;
        }
    }
}
