// Stand-in for Flutter's method call (not served): a the method name, b the arguments.
package y8;

import java.util.Map;

public class j_2 {
  public final String a;
  public final Object b;

  public j_2(String method, Object arguments) {
    this.a = method;
    this.b = arguments;
  }

  /** That entry of a Map argument; null without arguments. */
  @SuppressWarnings("unchecked")
  public <T> T a(String key) {
    return b == null ? null : (T) ((Map<?, ?>) b).get(key);
  }
}
