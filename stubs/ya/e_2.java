// Stand-in for OkHttp's Call, handing on to OkHttp 4.12.0.
package ya;

import java.io.IOException;

import okhttp3.Call;

public class e_2 {
  private final Call call;

  e_2(Call call) {
    this.call = call;
  }

  public b0_2 c() throws IOException {
    return new b0_2(call.execute());
  }

  @Override
  public e_2 clone() {
    return new e_2(call.clone());
  }
}
