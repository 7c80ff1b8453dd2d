// Stand-in for RxJava's Schedulers, handing on to RxJava 3.1.12.
package y9;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class a_2 {
  public static Scheduler a() {
    return Schedulers.io();
  }
}
