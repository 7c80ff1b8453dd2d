// Stand-in for RxJavaPlugins, handing on to RxJava 3.1.12.
package x9;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import o9.d_2;

public class a_2 {
  public static void o(d_2<Throwable> handler) {
    RxJavaPlugins.setErrorHandler(handler);
  }
}
