// Stand-in for Gson's JsonParseException.
package k7;

import com.google.gson.JsonParseException;

public class p_2 extends JsonParseException {
  public p_2(String msg) {
    super(msg);
  }
}
