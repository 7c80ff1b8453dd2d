// Stand-in for OkHttp's Interceptor and its chain, handing on to OkHttp 4.12.0. The chain declares
// no checked exception: an IOException of proceeding crosses it unchecked and leaves the call as
// the IOException.
package ya;

import java.io.IOException;

import okhttp3.Interceptor;

public interface v_2 {
  b0_2 intercept(a_2 chain);

  final class a_2 {
    private final Interceptor.Chain chain;

    a_2(Interceptor.Chain chain) {
      this.chain = chain;
    }

    public z_2 a() {
      return new z_2(chain.request());
    }

    public b0_2 b(z_2 request) {
      try {
        return new b0_2(chain.proceed(request.request));
      } catch (IOException e) {
        throw a_2.<RuntimeException>rethrow(e);
      }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable e) throws E {
      throw (E) e;
    }
  }
}
