package onlineconfigserver;

import com.common.common.utils.CryptoUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * A small local replacement for the online config server (online_config_url points at it):
 * /config answers the params of the JSON file it is given (sample: config.json beside this file,
 * read at each request), AES-encrypted as OnlineConfigManager reads them (CryptoUtils, key
 * YOUR_CIPHER_KEY).
 */
public class OnlineConfigServer {
    private final HttpServer server;

    public OnlineConfigServer(int port, Path params) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config", ex -> {
            byte[] bytes = CryptoUtils.encrypt(Files.readString(params), "YOUR_CIPHER_KEY").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
