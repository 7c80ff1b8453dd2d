// Stand-in for OkHttp's MediaType, handing on to OkHttp 4.12.0.
package ya;

import okhttp3.MediaType;

public class w_2 {
  final MediaType mediaType;

  private w_2(MediaType mediaType) {
    this.mediaType = mediaType;
  }

  public static w_2 f(String mediaType) {
    return new w_2(MediaType.get(mediaType));
  }
}
