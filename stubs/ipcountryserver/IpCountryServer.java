package ipcountryserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/**
 * A small local replacement for the IP-country service (ip_country_url points at it): /ipCountry
 * answers {"isoCode"} for the caller's address from the table of the JSON file it is given (address
 * to country; sample: countries.json beside this file), and an empty isoCode, which the SDK takes
 * as an unknown country, for an address that is not in it.
 */
public class IpCountryServer {
    private final HttpServer server;

    public IpCountryServer(int port, Path countries) throws IOException {
        Map<String, String> table = new Gson().fromJson(Files.readString(countries), new TypeToken<Map<String, String>>() { }.getType());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ipCountry", ex -> {
            String country = table.getOrDefault(ex.getRemoteAddress().getAddress().getHostAddress(), "");
            byte[] bytes = new Gson().toJson(Map.of("isoCode", country)).getBytes(StandardCharsets.UTF_8);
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
