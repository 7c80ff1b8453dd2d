// Stand-in for Flutter's binary messenger (not served). It keeps each channel's handler by name and
// lets the Dart side (the example, the tests) call a method channel or listen on an event channel.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
  private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
  private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

  void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
    methodHandlers.put(channel, handler);
  }

  void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
    streamHandlers.put(channel, handler);
  }

  /** Dart side: calls method on the channel; a channel without handler answers not-implemented. */
  public Reply invokeMethod(String channel, String method, Object arguments) {
    Reply reply = new Reply();
    MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
    if (handler == null) {
      reply.notImplemented();
      return reply;
    }
    try {
      handler.onMethodCall(new MethodCall(method, arguments), reply);
    } catch (RuntimeException e) {
      reply.error("error", e.getMessage(), null);
    }
    return reply;
  }

  /** Dart side: starts listening on an event channel; its events reach the given sink. */
  public void listen(String channel, Object arguments, EventChannel.EventSink events) {
    streamHandlers.get(channel).onListen(arguments, events);
  }

  public void cancel(String channel, Object arguments) {
    streamHandlers.get(channel).onCancel(arguments);
  }

  /** What the Dart side receives for a method call. */
  public static final class Reply implements MethodChannel.Result {
    public Object result;
    public String errorCode;
    public String errorMessage;
    public boolean notImplemented;

    @Override
    public void success(Object result) {
      this.result = result;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
    }

    @Override
    public void notImplemented() {
      notImplemented = true;
    }

    @Override
    public String toString() {
      return notImplemented ? "not implemented"
          : errorCode != null ? "error " + errorCode + ": " + errorMessage : String.valueOf(result);
    }
  }
}
