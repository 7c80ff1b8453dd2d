// Stand-in for Gson's builder, handing on to Gson 2.11.0: fields named by l7.c_2 where present,
// k7.k_2 deserializers registered by type.
package k7;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.lang.reflect.Type;

import l7.c_2;

public class g_2 {
  private final GsonBuilder builder = new GsonBuilder().setFieldNamingStrategy(field -> {
    c_2 name = field.getAnnotation(c_2.class);
    return name != null ? name.value() : field.getName();
  });

  public g_2 c(Type type, Object adapter) {
    k_2<?> deserializer = (k_2<?>) adapter;
    builder.registerTypeAdapter(type, (JsonDeserializer<Object>) (json, typeOfT, context) ->
        deserializer.deserialize(l_2.of(json), typeOfT, new j_2()));
    return this;
  }

  public f_2 b() {
    return new f_2(builder.create());
  }
}
