/*
 * Stand-in for Fast Android Networking's request and its two builders, with the members the app calls.
 * A built request is sent by OkHttp 3 on its own threads, to the URL the address setting
 * (e.cop.master.ServerSetting) gives, and its listener is called back on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import e.cop.master.ServerSetting;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {

    /**
     * One client with OkHttp's default settings (10-second timeouts) serves every request, whereas
     * the library's own default client uses 60-second timeouts, so a slow server fails sooner
     * here.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String method;
    private final String url;
    private final Map<String, String> queryParameters;
    private final Map<String, String> bodyParameters;
    private final Map<String, String> headers;
    private final Object tag;
    private final Priority priority;

    private ANRequest(String method, String url, Map<String, String> queryParameters,
                      Map<String, String> bodyParameters, Map<String, String> headers, Object tag,
                      Priority priority) {
        this.method = method;
        this.url = url;
        this.queryParameters = queryParameters;
        this.bodyParameters = bodyParameters;
        this.headers = headers;
        this.tag = tag;
        this.priority = priority;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        send(new Reply() {
            @Override
            public void deliver(Response response, String body) {
                final JSONObject object;
                try {
                    object = new JSONObject(body);
                } catch (JSONException e) {
                    fail(new ANError(response, body, e));
                    return;
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(object);
                    }
                });
            }

            @Override
            public void fail(final ANError error) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(error);
                    }
                });
            }
        });
    }

    public void getAsString(final StringRequestListener listener) {
        send(new Reply() {
            @Override
            public void deliver(Response response, final String body) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(body);
                    }
                });
            }

            @Override
            public void fail(final ANError error) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(error);
                    }
                });
            }
        });
    }

    private interface Reply {
        void deliver(Response response, String body);

        void fail(ANError error);
    }

    private void send(final Reply reply) {
        Request request;
        try {
            request = toOkHttp();
        } catch (RuntimeException e) {
            reply.fail(new ANError(e));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reply.fail(new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    reply.fail(new ANError(e));
                    return;
                } finally {
                    response.close();
                }
                if (response.isSuccessful()) {
                    reply.deliver(response, body);
                } else {
                    reply.fail(new ANError(response, body));
                }
            }
        });
    }

    private Request toOkHttp() {
        HttpUrl parsed = HttpUrl.get(ServerSetting.url(url));
        HttpUrl.Builder address = parsed.newBuilder();
        for (Map.Entry<String, String> parameter : queryParameters.entrySet()) {
            address.addQueryParameter(parameter.getKey(), parameter.getValue());
        }
        // The tag only goes onto the OkHttp request and nothing here cancels by it, unlike the
        // library, where AndroidNetworking.cancel(tag) drops the requests that carry that tag.
        Request.Builder request = new Request.Builder().url(address.build()).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        if ("POST".equals(method)) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> parameter : bodyParameters.entrySet()) {
                body.add(parameter.getKey(), parameter.getValue());
            }
            request.post(body.build());
        }
        return request.build();
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class GetRequestBuilder {

        private final String url;
        private final Map<String, String> queryParameters = new LinkedHashMap<>();
        private Object tag;
        private Priority priority = Priority.MEDIUM;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addQueryParameter(String key, String value) {
            queryParameters.put(key, value);
            return this;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest("GET", url, queryParameters, new LinkedHashMap<String, String>(),
                    new LinkedHashMap<String, String>(), tag, priority);
        }
    }

    public static class PostRequestBuilder {

        private final String url;
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();
        private Object tag;
        private Priority priority = Priority.MEDIUM;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        public PostRequestBuilder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest("POST", url, new LinkedHashMap<String, String>(), bodyParameters, headers,
                    tag, priority);
        }
    }
}
