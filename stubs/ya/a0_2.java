// Stand-in for OkHttp's RequestBody, handing on to OkHttp 4.12.0.
package ya;

import okhttp3.RequestBody;

public class a0_2 {
  final RequestBody body;

  private a0_2(RequestBody body) {
    this.body = body;
  }

  public static a0_2 c(String content, w_2 contentType) {
    return new a0_2(RequestBody.create(content, contentType.mediaType));
  }
}
