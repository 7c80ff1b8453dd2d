package com.lanteria.key;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import io.flutter.embedding.android.c_2;
import io.flutter.embedding.engine.a_2;

import y8.d_2;

public class MainActivity extends c_2 {
  private d_2 mEventChannel;
  private d_2.b_2 mEventSink;

  @Override
  public void configureFlutterEngine(a_2 flutterEngine) {
    mEventChannel = new d_2(flutterEngine.j().k(), "cupid_open_page");
    mEventChannel.d(new d_2.d_3() {
      @Override
      public void onListen(Object arguments, d_2.b_2 events) {
        // The sink exists only while the Dart side listens and is cleared on cancel.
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
    // Covers cold start; onNewIntent covers intents that reach an existing activity.
    setSchemeData(getIntent());
  }

  @Override
  protected void onDestroy() {
    mEventChannel.d(null);
    mEventChannel = null;
    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setSchemeData(intent);
  }

  void setSchemeData(Intent intent) {
    String openPage = intent.getStringExtra("openPage");
    Log.d("Cupid", "android openPage: " + openPage);
    if (!TextUtils.isEmpty(openPage)) {
      // Stored synchronously under the shared_preferences "flutter." key, so the page stays
      // readable when no sink is attached yet.
      getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putString("flutter.openPage", openPage).commit();
      if (mEventSink != null) {
        mEventSink.a(openPage);
      }
    }
  }
}
