// Stand-in for RxHttp: a GET, JSON POST or form POST with parameters and headers, made with OkHttp
// on the io scheduler; asString() emits the body of a successful response.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RxHttp {
    /**
     * One plain client shared by every request, so nothing here applies the timeouts, interceptors
     * or other client that RxHttp can be set up with.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final String method;
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    private RxHttp(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public static RxHttp get(String url) {
        return new RxHttp("get", url);
    }

    public static RxHttp postJson(String url) {
        return new RxHttp("json", url);
    }

    public static RxHttp postForm(String url) {
        return new RxHttp("form", url);
    }

    /** Query parameters for a GET, the body's fields for a POST; null adds none. */
    public RxHttp addAll(Map<String, ?> params) {
        if (params != null) this.params.putAll(params);
        return this;
    }

    public RxHttp addAllHeader(Map<String, String> headers) {
        if (headers != null) this.headers.putAll(headers);
        return this;
    }

    /** Fails with an IOException on a non-2xx answer. */
    public Observable<String> asString() {
        return Observable.fromCallable(() -> {
            Request.Builder request = new Request.Builder();
            for (Map.Entry<String, String> header : headers.entrySet()) request.addHeader(header.getKey(), header.getValue());
            if (method.equals("get")) {
                HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, Object> p : params.entrySet()) httpUrl.addQueryParameter(p.getKey(), String.valueOf(p.getValue()));
                request.url(httpUrl.build());
            } else if (method.equals("json")) {
                request.url(url).post(RequestBody.create(JSON, new Gson().toJson(params)));
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> p : params.entrySet()) form.add(p.getKey(), String.valueOf(p.getValue()));
                request.url(url).post(form.build());
            }
            try (Response response = CLIENT.newCall(request.build()).execute()) {
                // A failed status ends the Observable with a plain IOException carrying code and
                // message, where RxHttp throws its own HttpStatusCodeException.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
                return response.body().string();
            }
        }).subscribeOn(Schedulers.io());
    }
}
