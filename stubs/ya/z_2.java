// Stand-in for OkHttp's Request and its builder, handing on to OkHttp 4.12.0.
package ya;

import okhttp3.Request;

public class z_2 {
  final Request request;

  z_2(Request request) {
    this.request = request;
  }

  public u_2 i() {
    return new u_2(request.url());
  }

  public a_2 h() {
    return new a_2(request.newBuilder());
  }

  public static class a_2 {
    private final Request.Builder builder;

    public a_2() {
      this(new Request.Builder());
    }

    a_2(Request.Builder builder) {
      this.builder = builder;
    }

    public a_2 l(String url) {
      builder.url(url);
      return this;
    }

    public a_2 m(u_2 url) {
      builder.url(url.url);
      return this;
    }

    public a_2 f(String method, a0_2 body) {
      builder.method(method, body == null ? null : body.body);
      return this;
    }

    public a_2 d(String name, String value) {
      builder.addHeader(name, value);
      return this;
    }

    public z_2 a() {
      return new z_2(builder.build());
    }
  }
}
