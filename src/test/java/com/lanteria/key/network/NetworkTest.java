/*
 * Checks CupidNetwork against a local MockWebServer: GET and POST, the common query parameters
 * taken from CupidQuery, JSON parsing into models, the dm_error codes for empty, malformed and
 * failed answers, and JsonUtils on its own. startServer points CupidNetwork at a new server before
 * each test. await turns each Observable into its first item or error by idling the main looper,
 * because answers are delivered on the main thread.
 */
package com.lanteria.key.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.lanteria.key.service.model.GetReplyModel;
import com.lanteria.key.service.model.GetReplyRequestEntity;
import com.lanteria.key.service.model.GetTopicListModel;
import com.lanteria.key.service.model.GetTopicModel;
import com.lanteria.key.service.model.GetTopicRequestEntity;
import com.lanteria.key.service.model.StyleModel;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private final MockWebServer server = new MockWebServer();
  /**
   * Set by the item consumer, so a test can check which thread delivered the answer.
   */
  private Thread answerThread;

  @Before
  public void startServer() throws IOException {
    server.start();
    CupidNetwork.getInstance().init(app, server.url("/").toString());
  }

  @After
  public void stopServer() throws IOException {
    server.shutdown();
  }

  /** Subscribes and runs the main looper until the item or the error arrives. */
  private Object await(Observable<?> observable) throws InterruptedException {
    List<Object> answers = new ArrayList<>();
    observable.subscribe(item -> {
      answerThread = Thread.currentThread();
      answers.add(item);
    }, answers::add);
    // Runs up to 1000 rounds of idle plus 10 ms, about 10 seconds. idle runs what was posted to
    // the main looper. If nothing arrives, get(0) throws.
    for (int i = 0; i < 1000 && answers.isEmpty(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    return answers.get(0);
  }

  @Test
  public void getParsesTheModelAndCarriesTheCommonParameters() throws Exception {
    // uid and sid are stored before init so that CupidQuery reads them.
    app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
        .putString("flutter.uid", "77").putString("flutter.sid", "s-7").commit();
    CupidQuery.getInstance().init(app);
    // dm_error 0 in the body makes isSuccess true.
    server.enqueue(new MockResponse().setBody("{\"dm_error\":0,\"data\":{\"reply\":\"hi there\"}}"));

    GetReplyModel model = (GetReplyModel) await(CupidNetwork.getInstance().get("api/reply", GetReplyModel.class));
    assertTrue(model.isSuccess());
    assertEquals("hi there", model.data.reply);
    assertSame(Looper.getMainLooper().getThread(), answerThread);

    RecordedRequest request = server.takeRequest();
    assertEquals("GET", request.getMethod());
    assertEquals("/api/reply", request.getRequestUrl().encodedPath());
    // The query holds exactly the entries of toMap, no more and no fewer.
    assertEquals(CupidQuery.getInstance().getCupidQueryModel().toMap(), queryOf(request));
    assertEquals("CUPIDKEYS1.0.3_Android", request.getRequestUrl().queryParameter("cv"));
    assertEquals("77", request.getRequestUrl().queryParameter("uid"));
    assertEquals("s-7", request.getRequestUrl().queryParameter("sid"));
  }

  /**
   * For a repeated name, queryParameter gives only its first value.
   */
  private static Map<String, String> queryOf(RecordedRequest request) {
    Map<String, String> query = new HashMap<>();
    for (String name : request.getRequestUrl().queryParameterNames()) {
      query.put(name, request.getRequestUrl().queryParameter(name));
    }
    return query;
  }

  @Test
  public void postSendsJsonNamedByTheAnnotations() throws Exception {
    // No dm_error in this body; only the parsed data fields are checked.
    server.enqueue(new MockResponse().setBody(
        "{\"data\":{\"types\":[{\"desc\":\"fun\",\"topics\":[{\"desc\":\"cats\",\"id\":7}]}]}}"));
    GetTopicListModel model = (GetTopicListModel) await(CupidNetwork.getInstance()
        .post("api/topics", new GetReplyRequestEntity(1, 2, 30, "hey"), GetTopicListModel.class));
    assertEquals(7, model.data.types.get(0).topics.get(0).id);
    assertEquals("fun", model.data.types.get(0).desc);

    RecordedRequest request = server.takeRequest();
    assertEquals("POST", request.getMethod());
    assertEquals("application/json; charset=utf-8", request.getHeader("Content-Type"));
    // The fields of GetReplyRequestEntity(1, 2, 30, "hey") come out in this exact order under the
    // names type, style_id, max_length and content.
    assertEquals("{\"type\":1,\"style_id\":2,\"max_length\":30,\"content\":\"hey\"}",
        request.getBody().readUtf8());
    assertEquals("CUPIDKEYS1.0.3_Android", request.getRequestUrl().queryParameter("cv"));
  }

  @Test
  public void answersThatAreNotModelsGiveDmError() throws Exception {
    // Answers are served in queue order: the empty body goes to "a", "<html>" to "b" and the 503
    // to "c".
    server.enqueue(new MockResponse().setBody(""));
    server.enqueue(new MockResponse().setBody("<html>"));
    server.enqueue(new MockResponse().setResponseCode(503).setBody("{\"data\":{\"content\":\"x\"}}"));
    CupidNetwork network = CupidNetwork.getInstance();
    GetTopicModel empty = (GetTopicModel) await(network.get("a", GetTopicModel.class));
    GetTopicModel bad = (GetTopicModel) await(network.get("b", GetTopicModel.class));
    GetTopicModel failed = (GetTopicModel) await(network.get("c", GetTopicModel.class));
    assertEquals(BaseModel.CODE_EMPTY_DATA, empty.dm_error);
    assertEquals(BaseModel.CODE_ERROR_FORMAT, bad.dm_error);
    // A 503 status becomes dm_error 503 with null data, even though its body held data.
    assertEquals(503, failed.dm_error);
    assertNull(failed.data);
    assertFalse(failed.isSuccess());
  }

  @Test
  public void aFailedCallReachesTheErrorConsumer() throws Exception {
    // The server is shut down before the call, so the IOException reaches the error consumer, and
    // await returns it.
    server.shutdown();
    assertTrue(await(CupidNetwork.getInstance().get("api/reply", GetReplyModel.class)) instanceof IOException);
  }

  @Test
  public void builderOverwritesOnlyTheFieldsItWasGiven() throws Exception {
    SharedPreferences prefs = app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    // ck_devId is stored before init and shows up as smid.
    prefs.edit().putString("flutter.ck_devId", "dev-1").putString("flutter.uid", "5").commit();
    CupidQuery query = CupidQuery.getInstance();
    query.init(app);
    assertEquals("dev-1", query.getCupidQueryModel().getSmid());

    String appId = query.getCupidQueryModel().getAppId();
    // The builder changes only cv, uid and sid; appId and smid keep their values.
    query.getCupidQueryBuilder().setCv("cv-2").setUidSid("8", "s-8").build();
    CupidQueryModel model = query.getCupidQueryModel();
    assertEquals(Arrays.asList("cv-2", appId, "dev-1", "8", "s-8"), Arrays.asList(model.getCv(),
        model.getAppId(), model.getSmid(), model.getUid(), model.getSid()));

    // The next request carries the new values, so the query is read for each request.
    server.enqueue(new MockResponse().setBody("{}"));
    await(CupidNetwork.getInstance().get("next", GetReplyModel.class));
    RecordedRequest request = server.takeRequest();
    assertEquals("cv-2", request.getRequestUrl().queryParameter("cv"));
    assertEquals("8", request.getRequestUrl().queryParameter("uid"));
    assertEquals("dev-1", request.getRequestUrl().queryParameter("smid"));
  }

  @Test
  public void jsonUtilsParsesBooleansAndMapsAndNamesFields() {
    // An empty text gives null from fromJson, and malformed JSON gives null from parseJson.
    assertNull(JsonUtils.fromJson("", GetTopicModel.class));
    assertNull(JsonUtils.parseJson("{not json", GetTopicModel.class));
    // showAnim counts true, 1 and "TRUE" as true, so string case is ignored. false, 0, -3, "yes"
    // and an object count as false.
    for (String yes : new String[] {"true", "1", "\"TRUE\""}) {
      assertTrue(yes, JsonUtils.parseJson("{\"showAnim\":" + yes + "}", StyleModel.class).showAnim);
    }
    for (String no : new String[] {"false", "0", "-3", "\"yes\"", "{}"}) {
      assertFalse(no, JsonUtils.parseJson("{\"showAnim\":" + no + "}", StyleModel.class).showAnim);
    }

    HashMap<String, Object> map = JsonUtils.fromJson(
        "{\"a\":{\"b\":[1,2.5,null,\"s\",true]},\"n\":1E3,\"m\":1.5e0,\"d\":2.0,\"z\":null}", HashMap.class);
    // Whole numbers, 1 and 1E3, come back as Long, and 1.5e0 and 2.0 as Double. A JSON null stays
    // as a key with a null value.
    assertEquals(Arrays.asList(1L, 2.5, null, "s", true), ((Map<?, ?>) map.get("a")).get("b"));
    assertEquals(1000L, map.get("n"));
    assertEquals(1.5, map.get("m"));
    assertEquals(2.0, map.get("d"));
    assertTrue(map.containsKey("z"));
    // A top-level array can't fill a HashMap, so the answer is null.
    assertNull(JsonUtils.fromJson("[1]", HashMap.class));

    // The field is named topic_id in the JSON.
    assertEquals("{\"topic_id\":5}", JsonUtils.toJsonString(new GetTopicRequestEntity(5)));
  }
}
