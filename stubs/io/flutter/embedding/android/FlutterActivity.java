// Stand-in for the Flutter host's activity (not served). It creates the engine stand-in, lets the
// subclass configure it, registers the generated plugins and attaches itself to the plugins.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
  private FlutterEngine flutterEngine;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    flutterEngine = new FlutterEngine(this);
    configureFlutterEngine(flutterEngine);
    flutterEngine.getPlugins().attachToActivity(this);
  }

  /** As the real host does: registers io.flutter.plugins.GeneratedPluginRegistrant where it exists. */
  public void configureFlutterEngine(FlutterEngine flutterEngine) {
    try {
      Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
          .getMethod("registerWith", FlutterEngine.class).invoke(null, flutterEngine);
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
  public FlutterEngine getFlutterEngine() {
    return flutterEngine;
  }
}
