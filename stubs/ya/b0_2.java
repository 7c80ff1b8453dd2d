// Stand-in for OkHttp's Response, handing on to OkHttp 4.12.0.
package ya;

import okhttp3.Response;

public class b0_2 {
  final Response response;

  b0_2(Response response) {
    this.response = response;
  }

  public int m() {
    return response.code();
  }

  public c0_2 c() {
    return new c0_2(response.body());
  }

  public void close() {
    response.close();
  }
}
