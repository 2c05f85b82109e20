// Stand-in for Fast Android Networking (com.androidnetworking), which is not served: one request,
// run on an OkHttp client with its answer parsed as a JSON object and handed to the listener on
// the main thread. A multipart upload reports its progress as the body is written.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import org.json.JSONException;
import org.json.JSONObject;

public class ANRequest<T extends ANRequest> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client;
    private final Request.Builder request;
    private final RequestBody body;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UploadProgressListener uploadProgressListener;
    private volatile Call call;
    private volatile boolean cancelled;

    private ANRequest(OkHttpClient client, String url, Object tag, RequestBody body) {
        this.client = client;
        this.request = new Request.Builder().url(url).tag(tag);
        this.body = body;
    }

    @SuppressWarnings("unchecked")
    public T setUploadProgressListener(UploadProgressListener listener) {
        uploadProgressListener = listener;
        return (T) this;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        RequestBody sent = uploadProgressListener == null ? body : new ProgressBody(body);
        synchronized (this) {
            if (cancelled) {
                return;
            }
            call = client.newCall(request.post(sent).build());
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // The I/O failure stands second in the cause chain, where the callers look for a
                // certificate error (SSLException) or any other failure to reach the server.
                String detail = cancelled ? "requestCancelledError" : "connectionError";
                deliverError(listener, new ANError(0, null, detail, new IOException(detail, e)));
            }

            @Override
            public void onResponse(Call c, Response response) {
                String text;
                try (Response r = response) {
                    text = r.body() == null ? "" : r.body().string();
                } catch (IOException e) {
                    onFailure(c, e);
                    return;
                }
                if (!response.isSuccessful()) {
                    deliverError(listener, new ANError(response.code(), text, "responseFromServerError", null));
                    return;
                }
                try {
                    JSONObject json = new JSONObject(text);
                    main.post(() -> listener.onResponse(json));
                } catch (JSONException e) {
                    deliverError(listener, new ANError(response.code(), text, "parseError", e));
                }
            }
        });
    }

    private void deliverError(JSONObjectRequestListener listener, ANError error) {
        main.post(() -> listener.onError(error));
    }

    public void cancel(boolean forceCancel) {
        synchronized (this) {
            cancelled = true;
            if (call != null) {
                call.cancel();
            }
        }
    }

    /** The request body, counting the bytes written for the upload progress. */
    private final class ProgressBody extends RequestBody {
        private final RequestBody delegate;

        ProgressBody(RequestBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(okio.Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long done = written;
                    main.post(() -> uploadProgressListener.onProgress(done, total));
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }

    public static class PostRequestBuilder {
        private final String url;
        private OkHttpClient client;
        private Object tag;
        private JSONObject json = new JSONObject();

        public PostRequestBuilder(String url, OkHttpClient client) {
            this.url = url;
            this.client = client;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject body) {
            json = body;
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The priority is ignored in this stub. The library's builders keep it and use it to order
         * queued requests.
         */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public PostRequestBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            client = okHttpClient;
            return this;
        }

        public ANRequest<?> build() {
            return new ANRequest<>(client, url, tag, RequestBody.create(json.toString(), JSON));
        }
    }

    public static class MultiPartBuilder {
        private final String url;
        private final OkHttpClient client;
        private final MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);

        public MultiPartBuilder(String url, OkHttpClient client) {
            this.url = url;
            this.client = client;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            parts.addFormDataPart(key, file.getName(), RequestBody.create(file, mediaType));
            return this;
        }

        /**
         * The priority is dropped here too, while the library uses it to order queued uploads.
         */
        public MultiPartBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest<?> build() {
            return new ANRequest<>(client, url, null, parts.build());
        }
    }
}
