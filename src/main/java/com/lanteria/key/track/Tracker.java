/*
 * Uploads analytics events as gzipped JSON in an HTTP POST. uploadLog first checks the
 * "flutter.isAgree" preference on the calling thread and returns early if consent is missing.
 * Otherwise it queues a task on a one-thread executor, so uploads run one at a time in the order
 * they were queued. The task builds the URL from CupidQuery's parameters with makeUrl and sets a
 * TLS factory from DefaultX509TrustManager. It then signs the time, user id and a fresh session
 * with buildToken, flattens einfo with object2Map, and gzips and writes the body before logging
 * the response.
 */
package com.lanteria.key.track;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lanteria.key.network.CupidQuery;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.json.JSONObject;

public class Tracker {
    private static final String keyA = "";
    private static final String keyB = "";
    private static ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    /**
     * Lowercase hex alphabet, indexed by a 4-bit nibble value.
     */
    private static char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f'};

    // Signature over the time, user id and session of a log upload.
    private static String buildToken(long millis, String userid, String session) {
        String key;
        // The branch depends on the user id: ids longer than 4 characters take the first branch,
        // null or empty ids the second, and ids of 1 to 4 characters the third. For example,
        // "12345" takes the first, "" the second, and the default "0" the third.
        if (!TextUtils.isEmpty(userid) && userid.length() > 4) {
            key = String.valueOf(millis) + userid + xor("") + session;
        } else if (TextUtils.isEmpty(userid) || userid.length() > 4) {
            key = String.valueOf(millis) + xor("") + session + xor("");
        } else {
            key = String.valueOf(millis) + userid + xor("") + session + xor("");
        }
        // getBytes uses the platform default charset; the result is the lowercase hex of the
        // digest, or null if digest fails.
        return digest(key.getBytes());
    }

    private static String xor(String str) {
        char[] data = str.toCharArray();
        for (int i = 0; i < data.length; i++) {
            // Each char is XORed with 20000, so applying xor twice gives back the input.
            data[i] = (char) (data[i] ^ 20000);
        }
        return new String(data);
    }

    private static String bytesToHexString(byte[] bytes) {
        // Two hex characters per byte.
        char[] buf = new char[(bytes.length * 2)];
        int index = 0;
        for (byte b : bytes) {
            // The byte sign-extends to an int, and & 15 keeps only the high nibble. For example,
            // byte -85 (0xAB) becomes 0xFFFFFFAB, then >>> 4 and & 15 give 10, which is 'a'; the
            // next line gives 11, which is 'b'.
            buf[index++] = hexDigits[(b >>> 4) & 15];
            buf[index++] = hexDigits[b & 15];
        }
        return new String(buf);
    }

    private static void closeConnection(HttpURLConnection conn) {
        if (conn != null) {
            try {
                // Closing the request stream may throw if it is already closed or was never
                // opened; errors are ignored so that disconnect still runs.
                conn.getOutputStream().close();
            } catch (Throwable th) {
            }
            conn.disconnect();
        }
    }

    private static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Throwable th) {
            }
        }
    }

    private static String digest(byte[] source) {
        // Stays null if any step throws, and buildToken then passes that null on as the token.
        String result = null;

        try {
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(source);
            result = bytesToHexString(digest.digest());
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return result;
    }

    private static Context getAppContext() {
        Context context = null;
        try {
            // Gets the running Application by reflection through
            // ActivityThread.currentApplication, so callers need no Context; any failure yields
            // null.
            context = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(
                    null, new Object[0]);
        } catch (Throwable th) {
        }
        return context;
    }

    private static SSLSocketFactory getSSLSocketFactory() {
        SSLSocketFactory factory = null;
        try {
            // The TLS context trusts exactly what DefaultX509TrustManager accepts; on any failure
            // the method returns null and the caller keeps the connection's default factory.
            TrustManager[] tm = new TrustManager[]{new DefaultX509TrustManager()};
            SSLContext sslContext = SSLContext.getInstance("");
            sslContext.init(null, tm, new SecureRandom());
            factory = sslContext.getSocketFactory();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return factory;
    }

    private static String getSession() {
        // A new random UUID on every call, so each upload carries its own session value.
        return UUID.randomUUID().toString();
    }

    private static byte[] gzip(byte[] data) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            gzip.flush();
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (Throwable th2) {
                }
            }
        }

        return bos.toByteArray();
    }

    private static String makeUrl(String originalUrl, Map<String, String>... pairs) {
        // A null or empty base throws IllegalAccessError, which is an Error rather than an
        // Exception.
        if (TextUtils.isEmpty(originalUrl)) {
            throw new IllegalAccessError("");
        }

        StringBuffer sb = new StringBuffer();
        Set<String> keys = Uri.parse(originalUrl).getQueryParameterNames();
        // Picks a joiner for the base. Suppose a base has no query: it becomes base + "?". The
        // first pair b="x y" then adds "b=x+y", and a second pair c="1" adds "&c=1".
        if (keys.size() != 0) {
            sb.append(originalUrl + "&");
        } else if (originalUrl.charAt(originalUrl.length() - 1) != '?') {
            sb.append(originalUrl + "?");
        } else {
            sb.append(originalUrl);
        }

        if (pairs != null) {
            for (Map<String, String> map : pairs) {
                // A null varargs array, null or empty maps, and null values are all skipped; keys
                // are appended without URL encoding.
                if (map != null && map.size() > 0) {
                    for (Map.Entry<String, String> e : map.entrySet()) {
                        if (e.getValue() != null && (e.getValue() instanceof String)) {
                            try {
                                String key = e.getKey();
                                String value = e.getValue();
                                if (sb.lastIndexOf("?") != sb.length() - 1) {
                                    sb.append("&");
                                }
                                // URLEncoder uses form encoding, so a space becomes '+'.
                                sb.append(key + "=" + URLEncoder.encode(value, "UTF-8"));
                            } catch (UnsupportedEncodingException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return sb.toString();

    }

    /**
     * A null object gives an empty map, and a HashMap is returned as the same instance. Any other
     * object maps each field declared on its own class to its value; inherited fields are left
     * out, and static fields other than serialVersionUID are kept. If reading a field throws, the
     * fields collected so far are returned.
     */
    private static HashMap<String, Object> object2Map(Object object) {

        final HashMap<String, Object> result = new HashMap<>();
        if (object == null) {
            return result;
        }

        // A HashMap is used as it is
        if ((object instanceof HashMap)) {
            return ((HashMap) object);
        }
        Field[] fields = object.getClass().getDeclaredFields();

        try {
            for (Field field : fields) {
                // setAccessible lets private fields be read.
                field.setAccessible(true);

                if (field.getName().equals("serialVersionUID"))
                    continue;

                result.put(field.getName(), field.get(object));
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the stream to the end in 1 KB chunks, closes it, and decodes with the default charset;
     * any error returns null, and the input is then left open.
     */
    public static String streamToString(InputStream input) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = input.read(buf)) != -1) {
                byteArrayOutputStream.write(buf, 0, len);
            }
            byteArrayOutputStream.close();
            input.close();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            String content = new String(byteArray);
            return content;
        } catch (Throwable e) {
            return null;
        }
    }

    public static void uploadLog(final String event_id, final String event_type, final Object einfo) {
        Context context = getAppContext();
        // The consent check runs on the calling thread before anything is queued; with the flag
        // missing or false, nothing is sent.
        SharedPreferences preferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        boolean isAgree = preferences.getBoolean("flutter.isAgree", false);
        if (!isAgree) return;
        // A delay of 0 runs the task as soon as the single worker is free.
        executor.schedule(new Runnable() {
            public void run() {
                HttpURLConnection conn = null;
                DataOutputStream out = null;
                // The query parameters are read on the worker thread, so they reflect CupidQuery's
                // values at send time, not at the time of the call.
                String urlStr = makeUrl("https://log.example/log/upload", CupidQuery.getInstance().getCupidQueryModel().toMap());
                try {
                    URL url = new URL(urlStr);
                    // An HTTPS URL gets the custom socket factory when one could be built;
                    // otherwise the platform default stays in place.
                    if (urlStr.startsWith("https")) {
                        conn = (HttpsURLConnection) url.openConnection();
                        SSLSocketFactory sslSocketFactory = getSSLSocketFactory();
                        if (sslSocketFactory != null) {
                            ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
                        }
                    } else {
                        conn = (HttpURLConnection) url.openConnection();
                    }
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setUseCaches(false);
                    Context context = getAppContext();
                    SharedPreferences preferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
                    // A missing uid falls back to "0", which has 1 character and so takes
                    // buildToken's third branch.
                    String user_id = preferences.getString("flutter.uid", "0");
                    long now = System.currentTimeMillis();
                    String session = getSession();
                    // The token signs the same now, user_id and session values that are placed in
                    // the body below.
                    String token = buildToken(now, user_id, session);
                    String mod = "1";

                    // einfo becomes a nested map, so it turns into a nested JSON object under
                    // md_einfo.
                    Map<String, Object> einfoData = object2Map(einfo);
                    Map<String, Object> realBody = new HashMap<String, Object>();
                    realBody.put("md_einfo", einfoData);
                    realBody.put("md_etype", event_type);
                    realBody.put("", event_id);
                    realBody.put("md_etime", String.valueOf(now));
                    realBody.put("md_userid", user_id);
                    realBody.put("md_mod", mod);
                    realBody.put("md_path", "");
                    realBody.put("md_session", session);
                    realBody.put("", token);
                    JSONObject json = new JSONObject(realBody);
                    String wrapJson = json.toString();
                    // The JSON text is encoded with the default charset and then gzipped, and
                    // these bytes form the whole request body.
                    byte[] buffGzip = gzip(wrapJson.getBytes());
                    out = new DataOutputStream(conn.getOutputStream());
                    out.write(buffGzip);
                    out.flush();
                    out.close();
                    // getResponseCode sends the request and waits for a reply; only status 200
                    // counts as success, and any other status is logged with its code.
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        String response = streamToString(conn.getInputStream());
                        Log.d("CupidTracker", event_id + " upload success: " + response);
                    } else {
                        Log.e("CupidTracker", event_id + " upload failed: " + conn.getResponseCode());
                    }
                } catch (Throwable th) {
                    // A failure is only printed, and the event is not retried.
                    th.printStackTrace();
                } finally {
                    // Runs on both success and failure, releasing the connection and the output
                    // stream.
                    closeConnection(conn);
                    closeStream(out);
                }
            }
        }, 0, TimeUnit.MICROSECONDS);
    }
}
