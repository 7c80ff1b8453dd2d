// Stand-in for Flutter's activity-aware plugin interface (not served).
package r8;

public interface a_2 {
  void onAttachedToActivity(c_2 binding);

  void onDetachedFromActivityForConfigChanges();

  void onReattachedToActivityForConfigChanges(c_2 binding);

  void onDetachedFromActivity();
}
