// Stand-in for the Flutter engine (not served): a Dart executor holding the binary messenger, and
// the plugin registry that attaches plugins to the engine and to the activity.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
  private final DartExecutor dartExecutor = new DartExecutor();
  private final PluginRegistry plugins;

  public a_2(Context context) {
    plugins = new PluginRegistry(new q8.a_2.b_2(context.getApplicationContext(), dartExecutor.k()));
  }

  public DartExecutor j() {
    return dartExecutor;
  }

  public PluginRegistry getPlugins() {
    return plugins;
  }

  public static final class DartExecutor {
    private final y8.a_2 messenger = new y8.a_2();

    public y8.a_2 k() {
      return messenger;
    }
  }

  public static final class PluginRegistry {
    private final q8.a_2.b_2 binding;
    private final List<q8.a_2> plugins = new ArrayList<>();
    private r8.c_2 activityBinding;

    PluginRegistry(q8.a_2.b_2 binding) {
      this.binding = binding;
    }

    public void add(q8.a_2 plugin) {
      plugins.add(plugin);
      plugin.onAttachedToEngine(binding);
      if (activityBinding != null && plugin instanceof r8.a_2) {
        ((r8.a_2) plugin).onAttachedToActivity(activityBinding);
      }
    }

    public void attachToActivity(Activity activity) {
      activityBinding = new r8.c_2(activity);
      for (q8.a_2 plugin : plugins) {
        if (plugin instanceof r8.a_2) {
          ((r8.a_2) plugin).onAttachedToActivity(activityBinding);
        }
      }
    }

    public void detachFromActivity() {
      for (q8.a_2 plugin : plugins) {
        if (plugin instanceof r8.a_2) {
          ((r8.a_2) plugin).onDetachedFromActivity();
        }
      }
      activityBinding = null;
    }

    public void removeAll() {
      for (q8.a_2 plugin : plugins) {
        plugin.onDetachedFromEngine(binding);
      }
      plugins.clear();
    }
  }
}
