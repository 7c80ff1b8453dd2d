// Stand-in for Flutter's binary messenger (not served). It keeps each channel's handler by name and
// lets the Dart side (the example, the tests) call a method channel or listen on an event channel.
package y8;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
  private final Map<String, k_2.c_2> methodHandlers = new HashMap<>();
  private final Map<String, d_2.d_3> streamHandlers = new HashMap<>();

  void setMethodCallHandler(String channel, k_2.c_2 handler) {
    methodHandlers.put(channel, handler);
  }

  void setStreamHandler(String channel, d_2.d_3 handler) {
    streamHandlers.put(channel, handler);
  }

  /** Dart side: calls method on the channel; a channel without handler answers not-implemented. */
  public Reply invokeMethod(String channel, String method, Object arguments) {
    Reply reply = new Reply();
    k_2.c_2 handler = methodHandlers.get(channel);
    if (handler == null) {
      reply.c();
      return reply;
    }
    try {
      handler.onMethodCall(new j_2(method, arguments), reply);
    } catch (RuntimeException e) {
      reply.b("error", e.getMessage(), null);
    }
    return reply;
  }

  /** Dart side: starts listening on an event channel; its events reach the given sink. */
  public void listen(String channel, Object arguments, d_2.b_2 events) {
    streamHandlers.get(channel).onListen(arguments, events);
  }

  public void cancel(String channel, Object arguments) {
    streamHandlers.get(channel).onCancel(arguments);
  }

  /** What the Dart side receives for a method call. */
  public static final class Reply implements k_2.d_2 {
    public Object result;
    public String errorCode;
    public String errorMessage;
    public boolean notImplemented;

    @Override
    public void a(Object result) {
      this.result = result;
    }

    @Override
    public void b(String errorCode, String errorMessage, Object errorDetails) {
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
    }

    @Override
    public void c() {
      notImplemented = true;
    }

    @Override
    public String toString() {
      return notImplemented ? "not implemented"
          : errorCode != null ? "error " + errorCode + ": " + errorMessage : String.valueOf(result);
    }
  }
}
