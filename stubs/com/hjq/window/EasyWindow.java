// Stand-in for EasyWindow's window (the library is not served): a layout added to
// the WindowManager as an overlay window, moved by its draggable.
package com.hjq.window;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.hjq.window.draggable.BaseDraggable;

public class EasyWindow<X> {
  private final Application application;
  private final WindowManager.LayoutParams params;
  private View content;
  private BaseDraggable draggable;
  private String tag;

  private EasyWindow(Application application) {
    this.application = application;
    params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            : WindowManager.LayoutParams.TYPE_PHONE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
  }

  public static EasyWindow<?> with(Application application) {
    return new EasyWindow<>(application);
  }

  public EasyWindow<X> setContentView(int layoutId) {
    content = LayoutInflater.from(application).inflate(layoutId, null);
    return this;
  }

  public EasyWindow<X> setGravity(int gravity) {
    params.gravity = gravity;
    return this;
  }

  public EasyWindow<X> setYOffset(int y) {
    params.y = y;
    return this;
  }

  public EasyWindow<X> setDraggable(BaseDraggable draggable) {
    this.draggable = draggable;
    return this;
  }

  public EasyWindow<X> setTag(String tag) {
    this.tag = tag;
    return this;
  }

  @SuppressWarnings("unchecked")
  public <V extends View> EasyWindow<X> setOnClickListener(int viewId, OnClickListener<V> listener) {
    content.findViewById(viewId).setOnClickListener(view -> listener.onClick(this, (V) view));
    return this;
  }

  public String getTag() {
    return tag;
  }

  /**
   * Each call adds the content to the window manager again, while EasyWindow's show() on a window
   * that is already showing only updates its layout.
   */
  public void show() {
    WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
    if (draggable != null) {
      draggable.start(windowManager, content, params);
    }
    windowManager.addView(content, params);
  }

  public interface OnClickListener<V extends View> {
    void onClick(EasyWindow<?> window, V view);
  }
}
