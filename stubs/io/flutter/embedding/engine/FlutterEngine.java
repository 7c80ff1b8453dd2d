// Stand-in for the Flutter engine (not served): a Dart executor holding the binary messenger, and
// the plugin registry that attaches plugins to the engine and to the activity.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.List;

public class FlutterEngine {
  private final DartExecutor dartExecutor = new DartExecutor();
  private final PluginRegistry plugins;

  public FlutterEngine(Context context) {
    plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(),
        dartExecutor.getBinaryMessenger()));
  }

  public DartExecutor getDartExecutor() {
    return dartExecutor;
  }

  public PluginRegistry getPlugins() {
    return plugins;
  }

  public static final class DartExecutor {
    private final BinaryMessenger messenger = new BinaryMessenger();

    public BinaryMessenger getBinaryMessenger() {
      return messenger;
    }
  }

  public static final class PluginRegistry {
    private final FlutterPlugin.FlutterPluginBinding binding;
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private ActivityPluginBinding activityBinding;

    PluginRegistry(FlutterPlugin.FlutterPluginBinding binding) {
      this.binding = binding;
    }

    /**
     * A plugin added twice is attached twice; Flutter's registry skips a plugin whose class is
     * already registered.
     */
    public void add(FlutterPlugin plugin) {
      plugins.add(plugin);
      plugin.onAttachedToEngine(binding);
      if (activityBinding != null && plugin instanceof ActivityAware) {
        ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
      }
    }

    public void attachToActivity(Activity activity) {
      activityBinding = new ActivityPluginBinding(activity);
      for (FlutterPlugin plugin : plugins) {
        if (plugin instanceof ActivityAware) {
          ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
      }
    }

    public void detachFromActivity() {
      for (FlutterPlugin plugin : plugins) {
        if (plugin instanceof ActivityAware) {
          ((ActivityAware) plugin).onDetachedFromActivity();
        }
      }
      activityBinding = null;
    }

    /**
     * Flutter's removeAll also detaches activity-aware plugins from an attached activity; this
     * calls only onDetachedFromEngine, so detachFromActivity must run first.
     */
    public void removeAll() {
      for (FlutterPlugin plugin : plugins) {
        plugin.onDetachedFromEngine(binding);
      }
      plugins.clear();
    }
  }
}
