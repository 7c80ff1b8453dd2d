// Stand-in for Gson's JsonArray.
package k7;

import com.google.gson.JsonArray;

public class i_2 extends l_2 {
  i_2(JsonArray array) {
    super(array);
  }

  public int size() {
    return element.getAsJsonArray().size();
  }

  public l_2 j(int i) {
    return of(element.getAsJsonArray().get(i));
  }
}
