// Stand-in for Gson's JsonPrimitive.
package k7;

import com.google.gson.JsonPrimitive;

public class q_2 extends l_2 {
  private final JsonPrimitive primitive;

  q_2(JsonPrimitive primitive) {
    super(primitive);
    this.primitive = primitive;
  }

  public boolean o() {
    return primitive.isBoolean();
  }

  public boolean i() {
    return primitive.getAsBoolean();
  }

  public boolean q() {
    return primitive.isNumber();
  }

  public double j() {
    return primitive.getAsDouble();
  }

  public int k() {
    return primitive.getAsInt();
  }

  public long l() {
    return primitive.getAsLong();
  }

  public boolean r() {
    return primitive.isString();
  }

  public String n() {
    return primitive.getAsString();
  }
}
