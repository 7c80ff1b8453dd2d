// Stand-in for RxAndroid's AndroidSchedulers (served only as an AAR): the main-thread scheduler,
// made from a Handler on the main looper.
package io.reactivex.rxjava3.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AndroidSchedulers {
  public static Scheduler mainThread() {
    return Schedulers.from(new Handler(Looper.getMainLooper())::post);
  }
}
