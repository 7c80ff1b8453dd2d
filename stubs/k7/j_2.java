// Stand-in for Gson's JsonDeserializationContext; the app calls none of its members.
package k7;

public final class j_2 {
  j_2() {
  }
}
