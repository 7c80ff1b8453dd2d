// Stand-in for Flutter's plugin interface and its engine binding (not served).
package q8;

import android.content.Context;

public interface a_2 {
  void onAttachedToEngine(b_2 binding);

  void onDetachedFromEngine(b_2 binding);

  class b_2 {
    private final Context applicationContext;
    private final y8.a_2 binaryMessenger;

    public b_2(Context applicationContext, y8.a_2 binaryMessenger) {
      this.applicationContext = applicationContext;
      this.binaryMessenger = binaryMessenger;
    }

    public Context a() {
      return applicationContext;
    }

    public y8.a_2 b() {
      return binaryMessenger;
    }
  }
}
