// Stand-in for Fast Android Networking's ANRequest and its builders (not served): builds an okhttp
// request from the members OkHttpUtil calls, runs it on okhttp's background threads and calls the
// listeners on the main thread. When the setting `backend.url` (system property) is set, the request's
// scheme, host and port are replaced by it, keeping path and query.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ANRequest {

    private static OkHttpClient defaultClient;

    private final String url;
    private final Map<String, String> queryParameters;
    private final RequestBody body;
    private final Priority priority;
    private final OkHttpClient client;
    private UploadProgressListener uploadProgressListener;

    private ANRequest(String url, Map<String, String> queryParameters, RequestBody body, Priority priority,
                      OkHttpClient client) {
        this.url = url;
        this.queryParameters = queryParameters;
        this.body = body;
        // The priority is only stored; nothing here reads it, so requests run in okhttp's
        // dispatcher order, while Fast Android Networking queues its requests by this priority.
        this.priority = priority;
        this.client = client != null ? client : defaultClient();
    }

    private static synchronized OkHttpClient defaultClient() {
        if (defaultClient == null) {
            defaultClient = new OkHttpClient();
        }
        return defaultClient;
    }

    public ANRequest setUploadProgressListener(UploadProgressListener listener) {
        this.uploadProgressListener = listener;
        return this;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            main.post(() -> listener.onError(new ANError("bad url: " + url, 0, null)));
            return;
        }
        HttpUrl.Builder urlBuilder = toBackend(httpUrl).newBuilder();
        for (Map.Entry<String, String> e : queryParameters.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        if (body != null) {
            request.post(uploadProgressListener != null ? counting(body, uploadProgressListener, main) : body);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(new ANError("connection error", e)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String text = response.body() != null ? response.body().string() : "";
                response.close();
                if (!response.isSuccessful()) {
                    main.post(() -> listener.onError(new ANError("HTTP " + code, code, text)));
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    main.post(() -> listener.onError(new ANError("reply is not a JSON object", code, text)));
                    return;
                }
                main.post(() -> listener.onResponse(json));
            }
        });
    }

    /** Sends the request to `backend.url` when it is set; the app's host names are placeholders. */
    private static HttpUrl toBackend(HttpUrl url) {
        String backend = System.getProperty("backend.url");
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.get(backend);
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    /** Wraps a body so the listener hears how many bytes have been written. */
    private static RequestBody counting(final RequestBody body, final UploadProgressListener listener,
                                        final Handler main) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        final long done = written;
                        main.post(() -> listener.onProgress(done, total));
                    }
                });
                body.writeTo(countingSink);
                countingSink.flush();
            }
        };
    }

    private static void putAll(Map<String, String> target, Map<String, ?> values) {
        for (Map.Entry<String, ?> e : values.entrySet()) {
            target.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
    }

    public static class GetRequestBuilder {
        private final String url;
        private final Map<String, String> queryParameters = new LinkedHashMap<>();
        private Priority priority;
        private OkHttpClient client;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addQueryParameter(Map<String, ?> parameters) {
            putAll(queryParameters, parameters);
            return this;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public GetRequestBuilder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, queryParameters, null, priority, client);
        }
    }

    public static class PostRequestBuilder {
        private final String url;
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();
        private Priority priority;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(Map<String, String> parameters) {
            bodyParameters.putAll(parameters);
            return this;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : bodyParameters.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            return new ANRequest(url, new LinkedHashMap<>(), form.build(), priority, null);
        }
    }

    public static class MultiPartBuilder {
        private final String url;
        private final Map<String, String> queryParameters = new LinkedHashMap<>();
        private final Map<String, File> files = new LinkedHashMap<>();
        private Priority priority;

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder addQueryParameter(Map<String, ?> parameters) {
            putAll(queryParameters, parameters);
            return this;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            files.put(key, file);
            return this;
        }

        public MultiPartBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, File> e : files.entrySet()) {
                File file = e.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
            return new ANRequest(url, queryParameters, multipart.build(), priority, null);
        }
    }
}
