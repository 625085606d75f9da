package feedbackserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A small local replacement for the feedback server (feedback_url points at it): /feedback keeps
 * each posted JSON form and answers 200, which the feedback screen takes as sent; a form without
 * content (empty or blank, as the screen checks it) is refused with 400.
 */
public class FeedbackServer {
    public final BlockingQueue<Map<String, String>> forms = new LinkedBlockingQueue<>();
    private final HttpServer server;

    public FeedbackServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/feedback", ex -> {
            Map<String, String> form = new Gson().fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() { }.getType());
            boolean empty = form == null || form.get("content") == null || form.get("content").trim().isEmpty();
            if (!empty) {
                forms.add(form);
            }
            ex.sendResponseHeaders(empty ? 400 : 200, -1);
            ex.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
