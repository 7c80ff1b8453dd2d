// Stand-in for EasyWindow's draggable (the library is not served): dragging the
// window's content moves the window with the finger; a tap clicks the content.
package com.hjq.window.draggable;

import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class BaseDraggable {
  private boolean allowCutout = true;
  private float downX;
  private float downY;
  private int downParamX;
  private int downParamY;
  private boolean dragging;

  /** Whether the window may lie over the screen's cutout. */
  public void setAllowMoveToScreenNotch(boolean allowCutout) {
    this.allowCutout = allowCutout;
  }

  public void start(WindowManager windowManager, View content, WindowManager.LayoutParams params) {
    if (Build.VERSION.SDK_INT >= 28) {
      params.layoutInDisplayCutoutMode = allowCutout
          ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
          : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
    }
    int slop = ViewConfiguration.get(content.getContext()).getScaledTouchSlop();
    content.setOnTouchListener((view, event) -> {
      int gravity = Gravity.getAbsoluteGravity(params.gravity, view.getLayoutDirection());
      int signX = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? -1 : 1;
      int signY = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? -1 : 1;
      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          downX = event.getRawX();
          downY = event.getRawY();
          downParamX = params.x;
          downParamY = params.y;
          dragging = false;
          break;
        case MotionEvent.ACTION_MOVE:
          float dx = event.getRawX() - downX;
          float dy = event.getRawY() - downY;
          dragging |= Math.abs(dx) > slop || Math.abs(dy) > slop;
          if (dragging) {
            params.x = downParamX + signX * (int) dx;
            params.y = downParamY + signY * (int) dy;
            windowManager.updateViewLayout(view, params);
          }
          break;
        case MotionEvent.ACTION_UP:
          if (dragging) {
            onRelease(view, params, signX, signY);
            windowManager.updateViewLayout(view, params);
          } else {
            view.performClick();
          }
          break;
        default:
          break;
      }
      return true;
    });
  }

  /** Where the window goes when the finger lets go: it stays. */
  protected void onRelease(View view, WindowManager.LayoutParams params, int signX, int signY) {
  }
}
