// Stand-in for the floating-window library's window (the library is not served): a layout added to
// the WindowManager as an overlay window, moved by its draggable.
package t7;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import u7.e_2;

public class d_2<X> {
  private final Application application;
  private final WindowManager.LayoutParams params;
  private View content;
  private e_2 draggable;
  private String tag;

  private d_2(Application application) {
    this.application = application;
    params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            : WindowManager.LayoutParams.TYPE_PHONE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
  }

  public static d_2<?> F(Application application) {
    return new d_2<>(application);
  }

  public d_2<X> u(int layoutId) {
    content = LayoutInflater.from(application).inflate(layoutId, null);
    return this;
  }

  public d_2<X> x(int gravity) {
    params.gravity = gravity;
    return this;
  }

  public d_2<X> C(int y) {
    params.y = y;
    return this;
  }

  public d_2<X> w(e_2 draggable) {
    this.draggable = draggable;
    return this;
  }

  public d_2<X> A(String tag) {
    this.tag = tag;
    return this;
  }

  @SuppressWarnings("unchecked")
  public <V extends View> d_2<X> y(int viewId, a_2<V> listener) {
    content.findViewById(viewId).setOnClickListener(view -> listener.onClick(this, (V) view));
    return this;
  }

  public String h() {
    return tag;
  }

  public void D() {
    WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
    if (draggable != null) {
      draggable.start(windowManager, content, params);
    }
    windowManager.addView(content, params);
  }

  public interface a_2<V extends View> {
    void onClick(d_2<?> window, V view);
  }
}
