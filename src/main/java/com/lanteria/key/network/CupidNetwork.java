/*
 * Singleton HTTP client that sends requests to a configurable host and delivers parsed BaseModel
 * subclasses through RxJava. init stores the host and initialises CupidQuery. Every request then
 * passes an interceptor that appends CupidQuery's current common parameters to the URL query, so
 * init must run first or the host is empty and the parameters keep their defaults. request builds
 * the call up front, executes a clone of it on the io scheduler when subscribed, and emits on the
 * Android main thread. Non-200 statuses, empty bodies and unparseable bodies are reported as codes
 * in dm_error.
 */
package com.lanteria.key.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CupidNetwork {
    /**
     * Created eagerly when the class loads, so the constructor's global RxJava error handler is
     * installed the first time this class is used.
     */
    private static CupidNetwork INSTANCE = new CupidNetwork();
    private String host = "";
    private OkHttpClient okHttpClient;

    //Rx 异常处理类。
    public static final Consumer<Throwable> EMPTY_ERROR = new ErrorConsumer();

    static final class ErrorConsumer implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) {
            // 忽略Rx异常
        }
    }

    private CupidNetwork() {
        // Installs a process-wide RxJava handler that discards errors RxJava cannot deliver to a
        // subscriber, such as an onError after the stream was disposed.
        RxJavaPlugins.setErrorHandler(throwable -> {

        });
        // Timeouts are 5 s to connect and 10 s each for writes and reads.
        OkHttpClient.Builder builder =
                new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Interceptor.Chain chain) throws IOException {
                                Request original = chain.request();
                                HttpUrl.Builder urlBuilder = original.url().newBuilder();
                                // Read on every request, so later changes to the shared
                                // CupidQueryModel take effect without rebuilding the client.
                                Map<String, String> commonParam =
                                        CupidQuery.getInstance().getCupidQueryModel().toMap();
                                for (Map.Entry<String, String> entry : commonParam.entrySet()) {
                                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                                }
                                HttpUrl url = urlBuilder.build();
                                // 不记录带 sid 的公共参数
                                Log.d("Cupid", "request: " + original.url().toString());
                                Request request = original.newBuilder().url(url).build();
                                return chain.proceed(request);
                            }
                        });
        okHttpClient = builder.build();
    }

    public static CupidNetwork getInstance() {
        return INSTANCE;
    }

    /**
     * GET is sent with no headers and a null body, since OkHttp rejects a body on GET.
     */
    public <T, M extends BaseModel<T>> Observable<M> get(String relativeUrl, Class<M> tClass) {
        return request(relativeUrl, "GET", Collections.<String, String>emptyMap(),
                null, tClass);
    }

    @Deprecated
    public Call getCall(Request request) {
        return okHttpClient.newCall(request);
    }

    public String getHost() {
        return host;
    }

    public void init(Context context, String host) {
        this.host = host;
        CupidQuery.getInstance().init(context);
    }

    public <T, M extends BaseModel<T>> Observable<M> post(String relativeUrl, Object body,
                                                         Class<M> tClass) {
        RequestBody requestBody =
                RequestBody.create(JsonUtils.toJsonString(body),
                        MediaType.get("application/json; charset=utf-8"));
        return request(relativeUrl, "POST", Collections.<String, String>emptyMap(),
                requestBody, tClass);
    }

    public <T, M extends BaseModel<T>> Observable<M> request(final String relativeUrl,
                                                   final String method,
                                                   final Map<String, String> headers,
                                                   final RequestBody body,
                                                   final Class<M> tClass) {
        // Plain concatenation, so exactly one of host and relativeUrl must supply the separating
        // slash.
        final String absoluteUrl = host + relativeUrl;
        Request.Builder builder = new Request.Builder().url(absoluteUrl)
                .method(method, body);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Request request = builder.build();
        // The call is built once, when request is invoked. Each subscription executes a clone
        // because an OkHttp Call can run only once, so the same Observable can be subscribed
        // repeatedly.
        Call call = okHttpClient.newCall(request);
        return Observable.<M>create(e -> {
            try {
                Response response = call.clone().execute();
                M base = null;
                int status = response.code();
                // Only status 200 is parsed. For example, 204 or 404 yields a fresh model with
                // dm_error set to 204 or 404.
                if (status == 200) {
                    String res = response.body().string();
                    Log.d("Cupid", "response: " + res);
                    if (!TextUtils.isEmpty(res)) {
                        base = JsonUtils.fromJson(res, tClass);
                    }
                    // An empty body gives dm_error -1 and a body Gson cannot parse gives -2.
                    // tClass needs a no-argument constructor for newInstance.
                    if (base == null) {
                        base = tClass.newInstance();
                        base.dm_error =
                                TextUtils.isEmpty(res) ? BaseModel.CODE_EMPTY_DATA :
                                        BaseModel.CODE_ERROR_FORMAT;
                    }
                } else {
                    base = tClass.newInstance();
                    base.dm_error = status;
                    response.close();
                }
                e.onNext(base);
                e.onComplete();
            } catch (Exception ex) {
                Log.e("Cupid", "response: " + ex.getMessage());
                // Network, IO and reflection failures reach the subscriber through onError. The
                // onComplete that follows has no effect on an emitter that has already terminated.
                e.onError(ex);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
