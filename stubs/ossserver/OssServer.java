package ossserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A small local replacement for the STS server and the OSS storage that the SDK uploads to
 * (oss_sts_url and oss_endpoint point at it). /sts?bucket= issues a 15-minute key for the bucket;
 * a PUT to /oss/bucket/key is stored when its security token is a live one for that bucket and its
 * OSS signature checks out with that token's secret, else it is refused with 403.
 */
public class OssServer {
    private final HttpServer server;
    private final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();

    public OssServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sts", this::issue);
        server.createContext("/oss/", this::put);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** What was stored under that bucket and key, or null. */
    public synchronized byte[] object(String bucket, String key) {
        return objects.get("/" + bucket + "/" + key);
    }

    private synchronized void issue(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String bucket = query != null && query.startsWith("bucket=") ? query.substring(7) : "";
        Map<String, Object> token = new HashMap<>();
        token.put("bucket", bucket);
        token.put("accessKeyId", "STS." + UUID.randomUUID());
        token.put("accessKeySecret", UUID.randomUUID().toString());
        token.put("securityToken", UUID.randomUUID().toString());
        token.put("expiration", System.currentTimeMillis() + 15 * 60 * 1000L);
        tokens.put((String) token.get("securityToken"), token);
        answer(exchange, 200, new Gson().toJson(token).getBytes(StandardCharsets.UTF_8));
    }

    private synchronized void put(HttpExchange exchange) throws IOException {
        String resource = exchange.getRequestURI().getPath().substring("/oss".length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String securityToken = exchange.getRequestHeaders().getFirst("x-oss-security-token");
        Map<String, Object> token = tokens.get(securityToken);
        // Only PUT is accepted here, and any other method under /oss/ gets 403. Real OSS also
        // serves GET, HEAD and DELETE on stored objects.
        boolean allowed = "PUT".equals(exchange.getRequestMethod()) && token != null
                && (long) token.get("expiration") > System.currentTimeMillis()
                && resource.startsWith("/" + token.get("bucket") + "/")
                && ("OSS " + token.get("accessKeyId") + ":" + sign(exchange, resource, (String) token.get("accessKeySecret")))
                .equals(exchange.getRequestHeaders().getFirst("Authorization"));
        if (allowed) {
            objects.put(resource, body);
        }
        answer(exchange, allowed ? 200 : 403, new byte[0]);
    }

    private static String sign(HttpExchange exchange, String resource, String secret) {
        // Real OSS signs the Content-MD5 header and every x-oss- header, in sorted order. This
        // stub signs an empty Content-MD5 line and only the security-token header. So a request
        // that sends Content-MD5 or another x-oss- header fails its signature check here with 403.
        String toSign = "PUT\n\n" + exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                + exchange.getRequestHeaders().getFirst("Date") + "\nx-oss-security-token:"
                + exchange.getRequestHeaders().getFirst("x-oss-security-token") + "\n" + resource;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    private static void answer(HttpExchange exchange, int code, byte[] out) throws IOException {
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }
}
