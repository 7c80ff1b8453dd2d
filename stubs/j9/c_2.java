// Stand-in for RxJava's Observable, handing on to RxJava 3.1.12.
package j9;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;

import o9.d_2;

public class c_2<T> {
  private final Observable<T> observable;

  private c_2(Observable<T> observable) {
    this.observable = observable;
  }

  public static <T> c_2<T> c(a_2<T> source) {
    return new c_2<>(Observable.create(emitter -> source.a(new b_2<>(emitter))));
  }

  public c_2<T> i(Scheduler scheduler) {
    return new c_2<>(observable.subscribeOn(scheduler));
  }

  public c_2<T> d(Scheduler scheduler) {
    return new c_2<>(observable.observeOn(scheduler));
  }

  public Disposable subscribe(d_2<? super T> onNext, d_2<? super Throwable> onError) {
    return observable.subscribe(onNext, onError);
  }

  /** The source, run for each subscriber. */
  public interface a_2<T> {
    void a(b_2<T> emitter);
  }

  /** The emitter: c next, b complete. */
  public static final class b_2<T> {
    private final ObservableEmitter<T> emitter;

    b_2(ObservableEmitter<T> emitter) {
      this.emitter = emitter;
    }

    public void c(T value) {
      emitter.onNext(value);
    }

    public void b() {
      emitter.onComplete();
    }

    public void onError(Throwable error) {
      emitter.onError(error);
    }
  }
}
