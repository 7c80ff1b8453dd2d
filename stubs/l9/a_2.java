// Stand-in for RxAndroid's AndroidSchedulers (served only as an AAR): the main-thread scheduler,
// made from a Handler on the main looper.
package l9;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class a_2 {
  public static Scheduler a() {
    return Schedulers.from(new Handler(Looper.getMainLooper())::post);
  }
}
