package com.lanteria.key.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import j9.c_2;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import o9.d_2;

import x9.a_2;

import ya.a0_2;
import ya.b0_2;
import ya.e_2;
import ya.u_2;
import ya.v_2;
import ya.w_2;
import ya.x_2;
import ya.z_2;

public class CupidNetwork {
    /**
     * Created eagerly when the class loads. Its host stays empty until init is called.
     */
    private static CupidNetwork INSTANCE = new CupidNetwork();
    private String host = "";
    private x_2 okHttpClient;

    //Rx 异常处理类。
    public static final d_2<Throwable> EMPTY_ERROR = new ErrorConsumer();

    static final class ErrorConsumer implements d_2<Throwable> {
        @Override
        public void accept(Throwable throwable) {
            // 忽略Rx异常
        }
    }

    private CupidNetwork() {
        // The handler given here ignores every Throwable it receives.
        a_2.o(throwable -> {

        });
        x_2.a_2 builder =
                new x_2.a_2().c(5, TimeUnit.SECONDS)
                        .L(10, TimeUnit.SECONDS)
                        .H(10, TimeUnit.SECONDS)
                        .a(new v_2() {
                            @Override
                            public b0_2 intercept(v_2.a_2 chain) {
                                z_2 original = chain.a();
                                // Common query parameters are read from CupidQuery on every
                                // request, so changes to the model apply from the next request on.
                                u_2.a_2 urlBuilder = original.i().j();
                                Map<String, String> commonParam =
                                        CupidQuery.getInstance().getCupidQueryModel().toMap();
                                for (Map.Entry<String, String> entry : commonParam.entrySet()) {
                                    urlBuilder.a(entry.getKey(), entry.getValue());
                                }
                                u_2 url = urlBuilder.b();
                                // 不记录带 sid 的公共参数
                                Log.d("Cupid", "request: " + original.i().toString());
                                z_2 request = original.h().m(url).a();
                                return chain.b(request);
                            }
                        });
        okHttpClient = builder.b();
    }

    public static CupidNetwork getInstance() {
        return INSTANCE;
    }

    /**
     * GET with no extra headers and no body.
     */
    public <T, M extends BaseModel<T>> c_2<M> get(String relativeUrl, Class<M> tClass) {
        return request(relativeUrl, "GET", Collections.<String, String>emptyMap(),
                null, tClass);
    }

    @Deprecated
    public e_2 getCall(z_2 request) {
        return okHttpClient.u(request);
    }

    public String getHost() {
        return host;
    }

    /**
     * Call before any request. Until then host is "" and URLs stay relative, and this also fills
     * the common query model.
     */
    public void init(Context context, String host) {
        this.host = host;
        CupidQuery.getInstance().init(context);
    }

    public <T, M extends BaseModel<T>> c_2<M> post(String relativeUrl, Object body,
                                                         Class<M> tClass) {
        // The body is serialized by JsonUtils and sent as UTF-8 JSON.
        a0_2 requestBody =
                a0_2.c(JsonUtils.toJsonString(body),
                        w_2.f("application/json; charset=utf-8"));
        return request(relativeUrl, "POST", Collections.<String, String>emptyMap(),
                requestBody, tClass);
    }

    public <T, M extends BaseModel<T>> c_2<M> request(final String relativeUrl,
                                                   final String method,
                                                   final Map<String, String> headers,
                                                   final a0_2 body,
                                                   final Class<M> tClass) {
        final String absoluteUrl = host + relativeUrl;
        z_2.a_2 builder = new z_2.a_2().l(absoluteUrl)
                .f(method, body);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.d(entry.getKey(), entry.getValue());
        }
        z_2 request = builder.a();
        e_2 call = okHttpClient.u(request);
        return c_2.<M>c(e -> {
            try {
                b0_2 response = call.clone().c();
                M base = null;
                int status = response.m();
                // Only status 200 is parsed. Any other status becomes dm_error with data left
                // null, so callers must check isSuccess().
                if (status == 200) {
                    b0_2 body1 = response;
                    String res = body1.c().p();
                    Log.d("Cupid", "response: " + res);
                    if (!TextUtils.isEmpty(res)) {
                        base = JsonUtils.fromJson(res, tClass);
                    }
                    // A 200 with an empty body gives CODE_EMPTY_DATA, and unparsable JSON gives
                    // CODE_ERROR_FORMAT. tClass needs an accessible no-arg constructor for
                    // newInstance.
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
                e.c(base);
                e.b();
            } catch (Exception ex) {
                Log.e("Cupid", "response: " + ex.getMessage());
                e.onError(ex);
                e.b();
            }
        }).i(y9.a_2.a()).d(l9.a_2.a());
    }
}
