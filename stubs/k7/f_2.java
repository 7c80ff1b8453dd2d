// Stand-in for Gson, handing on to Gson 2.11.0.
package k7;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class f_2 {
  private final Gson gson;

  f_2(Gson gson) {
    this.gson = gson;
  }

  public <T> T i(String json, Type type) {
    return gson.fromJson(json, type);
  }

  public <T> T h(String json, Class<T> type) {
    return gson.fromJson(json, type);
  }

  public String q(Object src) {
    return gson.toJson(src);
  }
}
