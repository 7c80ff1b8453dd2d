// Stand-in for OkHttp's HttpUrl and its builder, handing on to OkHttp 4.12.0.
package ya;

import okhttp3.HttpUrl;

public class u_2 {
  final HttpUrl url;

  u_2(HttpUrl url) {
    this.url = url;
  }

  public a_2 j() {
    return new a_2(url.newBuilder());
  }

  @Override
  public String toString() {
    return url.toString();
  }

  public static class a_2 {
    private final HttpUrl.Builder builder;

    a_2(HttpUrl.Builder builder) {
      this.builder = builder;
    }

    public a_2 a(String name, String value) {
      builder.addQueryParameter(name, value);
      return this;
    }

    public u_2 b() {
      return new u_2(builder.build());
    }
  }
}
