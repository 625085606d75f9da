package com.android.volley;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's Volley fork: sends each request over HttpURLConnection on a worker thread
 * (its params as a url-encoded form), tries again as its retry policy allows, and hands the answer or
 * the error to the request's listeners.
 */
public class RequestQueue {

    private final ExecutorService pool = Executors.newCachedThreadPool();

    public <T> Request<T> add(Request<T> request) {
        // Listeners run on this worker thread, whereas Volley posts responses and errors to the
        // main thread.
        pool.execute(() -> {
            VolleyError error = null;
            for (int i = 0; i <= request.retryPolicy.maxRetries; i++) {
                try {
                    NetworkResponse response = send(request);
                    if (response.statusCode >= 200 && response.statusCode < 300) {
                        request.deliverResponse(response);
                        return;
                    }
                    error = new VolleyError("HTTP " + response.statusCode, response);
                } catch (Exception e) {
                    error = new VolleyError(e.toString(), null);
                }
            }
            request.errorListener.onErrorResponse(error);
        });
        return request;
    }

    private static NetworkResponse send(Request<?> request) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        // Every try gets the same timeout, whereas Volley's retry policy grows it by the backoff
        // multiplier, which this stub ignores.
        conn.setConnectTimeout(request.retryPolicy.timeoutMs);
        conn.setReadTimeout(request.retryPolicy.timeoutMs);
        Map<String, String> params = request.getParams();
        if (request.method == Request.Method.POST) {
            StringBuilder form = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            }
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = conn.getResponseCode();
        InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                stream.transferTo(body);
            }
        }
        conn.disconnect();
        return new NetworkResponse(status, body.toByteArray());
    }
}
