// Stand-in for the Flutter host's activity (not served). It creates the engine stand-in, lets the
// subclass configure it, registers the generated plugins and attaches itself to the plugins.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import io.flutter.embedding.engine.a_2;

public class c_2 extends Activity {
  private a_2 flutterEngine;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    flutterEngine = new a_2(this);
    configureFlutterEngine(flutterEngine);
    flutterEngine.getPlugins().attachToActivity(this);
  }

  /** As the real host does: registers io.flutter.plugins.GeneratedPluginRegistrant where it exists. */
  public void configureFlutterEngine(a_2 flutterEngine) {
    try {
      Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
          .getMethod("registerWith", a_2.class).invoke(null, flutterEngine);
    } catch (Exception e) {
      Log.w("FlutterActivity", "Tried to automatically register plugins", e);
    }
  }

  @Override
  protected void onDestroy() {
    flutterEngine.getPlugins().detachFromActivity();
    flutterEngine.getPlugins().removeAll();
    super.onDestroy();
  }

  /** The engine whose messenger the Dart side talks through. */
  public a_2 getFlutterEngine() {
    return flutterEngine;
  }
}
