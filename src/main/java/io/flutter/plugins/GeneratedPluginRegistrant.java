package io.flutter.plugins;

import com.lanteria.key.cupid_plugin.CupidPlugin;
import com.lanteria.key.log.LogPlugin;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's plugins with the engine; the Flutter activity calls it by reflection.
 */
public final class GeneratedPluginRegistrant {
  public static void registerWith(FlutterEngine flutterEngine) {
    flutterEngine.getPlugins().add(new CupidPlugin());
    flutterEngine.getPlugins().add(new LogPlugin());
  }
}
