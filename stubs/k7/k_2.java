// Stand-in for Gson's JsonDeserializer.
package k7;

import java.lang.reflect.Type;

public interface k_2<T> {
  T deserialize(l_2 json, Type typeOfT, j_2 context);
}
