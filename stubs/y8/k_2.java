// Stand-in for Flutter's method channel (not served).
package y8;

public class k_2 {
  private final a_2 messenger;
  private final String name;

  public k_2(a_2 messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void e(c_2 handler) {
    messenger.setMethodCallHandler(name, handler);
  }

  public interface c_2 {
    void onMethodCall(j_2 call, d_2 result);
  }

  /** The result: a success, b error, c not implemented. */
  public interface d_2 {
    void a(Object result);

    void b(String errorCode, String errorMessage, Object errorDetails);

    void c();
  }
}
