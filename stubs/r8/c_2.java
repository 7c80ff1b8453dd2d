// Stand-in for Flutter's activity binding (not served).
package r8;

import android.app.Activity;

public class c_2 {
  private final Activity activity;

  public c_2(Activity activity) {
    this.activity = activity;
  }

  public Activity getActivity() {
    return activity;
  }
}
