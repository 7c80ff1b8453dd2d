// Stand-in for OkHttp's ResponseBody, handing on to OkHttp 4.12.0.
package ya;

import java.io.IOException;

import okhttp3.ResponseBody;

public class c0_2 {
  private final ResponseBody body;

  c0_2(ResponseBody body) {
    this.body = body;
  }

  public String p() throws IOException {
    return body.string();
  }
}
