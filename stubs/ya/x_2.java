// Stand-in for OkHttpClient and its builder, handing on to OkHttp 4.12.0.
package ya;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class x_2 {
  private final OkHttpClient client;

  x_2(OkHttpClient client) {
    this.client = client;
  }

  public e_2 u(z_2 request) {
    return new e_2(client.newCall(request.request));
  }

  public static class a_2 {
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    public a_2 c(long timeout, TimeUnit unit) {
      builder.connectTimeout(timeout, unit);
      return this;
    }

    public a_2 H(long timeout, TimeUnit unit) {
      builder.readTimeout(timeout, unit);
      return this;
    }

    public a_2 L(long timeout, TimeUnit unit) {
      builder.writeTimeout(timeout, unit);
      return this;
    }

    public a_2 a(v_2 interceptor) {
      builder.addInterceptor(chain -> interceptor.intercept(new v_2.a_2(chain)).response);
      return this;
    }

    public x_2 b() {
      return new x_2(builder.build());
    }
  }
}
