// Stand-in for RxJava's Consumer, handing on to RxJava 3.1.12's.
package o9;

import io.reactivex.rxjava3.functions.Consumer;

public interface d_2<T> extends Consumer<T> {
  @Override
  void accept(T t);
}
