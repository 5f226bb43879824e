package net.lannevio.marketwatch.app.util;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP calls of the runnables, all through one shared OkHttpClient. Each returns the
 * response body. Entries with a null value are left out of the request.
 * The backend hosts named in the code can be pointed elsewhere with the system property
 * {@code marketwatch.server} (e.g. "http://127.0.0.1:18080"); see {@link #serverUrl(String)}.
 */
public class OneInstanceOkHttpClientUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /** Backend hosts (and the share link host) that the code names. */
    private static final Pattern BACKEND = Pattern.compile(
            "^(\\w+)://(gateway\\.example:8080|api\\.example:8080|api\\.service\\.example:8080|prices\\.example:8080|203\\.0\\.113\\.10:9999)");

    /**
     * With {@code marketwatch.server} set, replaces scheme, host and port of a backend address by
     * that server (ws/wss addresses get ws/wss); other addresses, or no setting, stay as they are.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("marketwatch.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        Matcher m = BACKEND.matcher(url);
        if (!m.find()) {
            return url;
        }
        if (m.group(1).startsWith("ws")) {
            server = server.replaceFirst("^http", "ws");
        }
        return server.replaceAll("/+$", "") + url.substring(m.end());
    }

    /** GET with the map as query parameters. */
    public static String getJsonByGet(Map<String, String> params, String url) throws IOException {
        HttpUrl.Builder builder = HttpUrl.get(serverUrl(url)).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return execute(new Request.Builder().url(builder.build()).build());
    }

    /** POST with the map as form fields. */
    public static String getJsonByPost(Map<String, String> params, String url) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                body.add(e.getKey(), e.getValue());
            }
        }
        return execute(new Request.Builder().url(serverUrl(url)).post(body.build()).build());
    }

    /** Multipart POST: the file at map entry "path" as file part "path", the other entries as fields. */
    public static String submitFile(String url, Map<String, String> params) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            if ("path".equals(e.getKey())) {
                File file = new File(e.getValue());
                body.addFormDataPart("path", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        return execute(new Request.Builder().url(serverUrl(url)).post(body.build()).build());
    }

    private static String execute(Request request) throws IOException {
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            return response.body().string();
        }
    }
}
