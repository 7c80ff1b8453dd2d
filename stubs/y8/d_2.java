// Stand-in for Flutter's event channel (not served).
package y8;

public class d_2 {
  private final a_2 messenger;
  private final String name;

  public d_2(a_2 messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void d(d_3 handler) {
    messenger.setStreamHandler(name, handler);
  }

  public interface d_3 {
    void onListen(Object arguments, b_2 events);

    void onCancel(Object arguments);
  }

  /** The event sink: a sends an event. */
  public interface b_2 {
    void a(Object event);
  }
}
