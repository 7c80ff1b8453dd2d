// Stand-in for EasyWindow's spring-back draggable (the library is not served): on
// release the window goes to the nearer edge, left or right (0) or top or bottom (1).
package com.hjq.window.draggable;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class SpringDraggable extends BaseDraggable {
  private final int orientation;

  public SpringDraggable(int orientation) {
    this.orientation = orientation;
  }

  @Override
  protected void onRelease(View view, WindowManager.LayoutParams params, int signX, int signY) {
    DisplayMetrics metrics = view.getResources().getDisplayMetrics();
    if (orientation == 0) {
      params.x = nearerEdge(params.x, signX, metrics.widthPixels - view.getWidth());
    } else {
      params.y = nearerEdge(params.y, signY, metrics.heightPixels - view.getHeight());
    }
  }

  /** offset counts from the start edge when sign is 1, from the end edge when it is -1. */
  private static int nearerEdge(int offset, int sign, int range) {
    int fromStart = sign > 0 ? offset : range - offset;
    int edge = fromStart * 2 < range ? 0 : range;
    return sign > 0 ? edge : range - edge;
  }
}
