/*
 * Checks the event uploads of the trackClickEvent and trackPageEvent methods on "cupid_plugin".
 * startLogServer serves HTTPS with a certificate made for the log host, answers proxy CONNECT
 * requests by switching the connection to TLS, routes every URI through the server as an HTTP
 * proxy, and makes HttpsURLConnection trust that certificate. stopLogServer puts the JVM-wide
 * defaults back. nextUpload skips CONNECT requests, and uploadedJson unzips and parses an upload's
 * body.
 */
package com.lanteria.key.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import com.lanteria.key.MainActivity;
import com.lanteria.key.network.CupidQuery;

import io.flutter.plugin.common.BinaryMessenger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The log server's address is given in Tracker: the JVM's proxy and TLS settings bring its
 * requests to a local server that holds a certificate for that host.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private final MockWebServer server = new MockWebServer();
  /**
   * Both defaults are JVM-wide, so they are saved here and restored in stopLogServer.
   */
  private final ProxySelector systemProxies = ProxySelector.getDefault();
  private final SSLSocketFactory systemTls = HttpsURLConnection.getDefaultSSLSocketFactory();
  private BinaryMessenger dart;

  @Before
  public void startLogServer() throws IOException {
    HeldCertificate certificate = new HeldCertificate.Builder()
        .addSubjectAlternativeName("log.example").build();
    // The true flag makes the server expect a CONNECT tunnel before the TLS handshake.
    server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build()
        .sslSocketFactory(), true);
    server.setDispatcher(new Dispatcher() {
      // peek answers the CONNECT with UPGRADE_TO_SSL_AT_END, so the connection switches to TLS
      // after that reply. dispatch gives this for CONNECT and "ok" for the upload.
      @Override
      public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
      }

      @Override
      public MockResponse dispatch(RecordedRequest request) {
        return "CONNECT".equals(request.getMethod()) ? peek() : new MockResponse().setBody("ok");
      }
    });
    server.start();
    ProxySelector.setDefault(new ProxySelector() {
      @Override
      public List<Proxy> select(URI uri) {
        // Every URI, whatever its host, goes to the local server.
        return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(server.getHostName(), server.getPort())));
      }

      @Override
      public void connectFailed(URI uri, SocketAddress address, IOException e) {
      }
    });
    // The default factory trusts just this certificate, so the handshake for the log host's name
    // succeeds.
    HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
        .addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
    // The app is started only after the proxy and TLS settings are in place.
    dart = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class))
        .setup().get().getFlutterEngine().getDartExecutor().getBinaryMessenger();
  }

  @After
  public void stopLogServer() throws IOException {
    ProxySelector.setDefault(systemProxies);
    HttpsURLConnection.setDefaultSSLSocketFactory(systemTls);
    server.shutdown();
  }

  private RecordedRequest nextUpload() throws InterruptedException {
    RecordedRequest request;
    do {
      // Waits up to 5 seconds for each request; null means nothing arrived.
      request = server.takeRequest(5, TimeUnit.SECONDS);
    } while (request != null && "CONNECT".equals(request.getMethod()));
    return request;
  }

  private static JSONObject uploadedJson(RecordedRequest upload) throws Exception {
    // The upload body is gzipped, so it is unzipped before JSON parsing.
    return new JSONObject(new String(
        new GZIPInputStream(upload.getBody().inputStream()).readAllBytes(), "UTF-8"));
  }

  @Test
  public void eventsAreUploadedGzippedOnceTheUserAgreed() throws Exception {
    // Uploads are sent only with isAgree true; the stored uid is sent as md_userid.
    app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
        .putBoolean("flutter.isAgree", true).putString("flutter.uid", "31").commit();
    HashMap<String, Object> parameters = new HashMap<>(Map.of("page", "home"));
    dart.invokeMethod("cupid_plugin", "trackClickEvent", Map.of("eid", "tap_key", "parameters", parameters));

    RecordedRequest upload = nextUpload();
    assertEquals("POST", upload.getMethod());
    assertEquals("log.example", upload.getHeader("Host"));
    assertEquals("/log/upload", upload.getRequestUrl().encodedPath());
    // Every common query parameter from CupidQuery is in the upload URL.
    for (Map.Entry<String, String> param : CupidQuery.getInstance().getCupidQueryModel().toMap().entrySet()) {
      assertEquals(param.getKey(), param.getValue(), upload.getRequestUrl().queryParameter(param.getKey()));
    }
    JSONObject body = uploadedJson(upload);
    assertEquals("click", body.getString("md_etype"));
    assertEquals("home", body.getJSONObject("md_einfo").getString("page"));
    assertEquals("31", body.getString("md_userid"));
    // Only the length of md_session, 36, is checked.
    assertEquals(36, body.getString("md_session").length());

    // A page event is sent with md_etype "visit".
    dart.invokeMethod("cupid_plugin", "trackPageEvent", Map.of("eid", "home", "parameters", parameters));
    assertEquals("visit", uploadedJson(nextUpload()).getString("md_etype"));
  }

  @Test
  public void nothingIsSentWithoutAgreement() throws Exception {
    app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
        .putBoolean("flutter.isAgree", false).commit();
    dart.invokeMethod("cupid_plugin", "trackClickEvent", Map.of("eid", "tap_key"));
    // With isAgree false, no request at all arrives within 1 second, not even a CONNECT.
    assertNull(server.takeRequest(1, TimeUnit.SECONDS));
  }
}
