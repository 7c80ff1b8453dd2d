/*
 * Hosts the Flutter UI and passes an "openPage" intent extra to Dart in two ways: it is committed
 * to the shared preferences file, and when Dart is listening on the "cupid_open_page" event
 * channel it is also sent as an event.
 */
package com.lanteria.key;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;

public class MainActivity extends FlutterActivity {
  private EventChannel mEventChannel;
  private EventChannel.EventSink mEventSink;

  @Override
  public void configureFlutterEngine(FlutterEngine flutterEngine) {
    mEventChannel = new EventChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "cupid_open_page");
    mEventChannel.setStreamHandler(new EventChannel.StreamHandler() {
      @Override
      public void onListen(Object arguments, EventChannel.EventSink events) {
        mEventSink = events;
      }

      @Override
      public void onCancel(Object arguments) {
        mEventSink = null;
      }
    });
    super.configureFlutterEngine(flutterEngine);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setSchemeData(getIntent());
  }

  @Override
  protected void onDestroy() {
    mEventChannel.setStreamHandler(null);
    mEventChannel = null;
    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setSchemeData(intent);
  }

  /**
   * Runs for the launch intent and for every new one; a missing or empty extra does nothing, so an
   * earlier stored page stays. The commit happens even with no listener, so a page requested
   * before Dart listens can still be read later under "flutter.openPage".
   */
  void setSchemeData(Intent intent) {
    String openPage = intent.getStringExtra("openPage");
    Log.d("Cupid", "android openPage: " + openPage);
    if (!TextUtils.isEmpty(openPage)) {
      getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putString("flutter.openPage", openPage).commit();
      if (mEventSink != null) {
        mEventSink.success(openPage);
      }
    }
  }
}
