// Stand-in for Gson's JsonElement, wrapping Gson 2.11.0's: objects are o_2, arrays i_2 and
// primitives q_2.
package k7;

import com.google.gson.JsonElement;

public class l_2 {
  final JsonElement element;

  l_2(JsonElement element) {
    this.element = element;
  }

  static l_2 of(JsonElement element) {
    if (element.isJsonObject()) {
      return new o_2(element.getAsJsonObject());
    } else if (element.isJsonArray()) {
      return new i_2(element.getAsJsonArray());
    } else if (element.isJsonPrimitive()) {
      return new q_2(element.getAsJsonPrimitive());
    }
    return new l_2(element);
  }

  public boolean h() {
    return element.isJsonPrimitive();
  }

  public q_2 d() {
    return (q_2) this;
  }

  public boolean g() {
    return element.isJsonObject();
  }

  public o_2 c() {
    return (o_2) this;
  }

  public boolean e() {
    return element.isJsonArray();
  }

  public i_2 b() {
    return (i_2) this;
  }

  public boolean f() {
    return element.isJsonNull();
  }

  @Override
  public String toString() {
    return element.toString();
  }
}
