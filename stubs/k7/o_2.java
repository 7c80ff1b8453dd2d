// Stand-in for Gson's JsonObject.
package k7;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class o_2 extends l_2 {
  o_2(JsonObject object) {
    super(object);
  }

  public Set<Map.Entry<String, l_2>> j() {
    Map<String, l_2> entries = new LinkedHashMap<>();
    for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
      entries.put(entry.getKey(), of(entry.getValue()));
    }
    return entries.entrySet();
  }
}
