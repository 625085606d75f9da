package riskcontrolserver;

import com.common.common.utils.CryptoUtils;
import com.common.common.utils.ParamEncryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

/**
 * A small local replacement for the risk-control server (risk_control_url points at it): it
 * decrypts the posted ENCODE_DATA form (ParamEncryptUtils' key) and answers {"code":"0","data":
 * forbidden}, encrypted as RiskControlRunner reads it, forbidden when the deviceId or the accountId
 * is on the lists of the JSON file it is given ({"deviceIds":[...],"accountIds":[...]}; sample:
 * forbidden.json beside this file, read at each request). Without a readable file it answers 500.
 */
public class RiskControlServer {
    private final HttpServer server;

    public RiskControlServer(int port, Path forbidden) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/UserPropServ/risk/isForbidden", ex -> {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String data = URLDecoder.decode(form.substring(form.indexOf("ENCODE_DATA=") + "ENCODE_DATA=".length()), StandardCharsets.UTF_8);
            Map<String, String> params = new Gson().fromJson(CryptoUtils.decrypt(data, ParamEncryptUtils.KEY, "0000000000000000"),
                    new TypeToken<Map<String, String>>() { }.getType());
            byte[] body = new byte[0];
            int status = 200;
            try {
                Map<String, List<String>> lists = new Gson().fromJson(Files.readString(forbidden), new TypeToken<Map<String, List<String>>>() { }.getType());
                boolean banned = lists.getOrDefault("deviceIds", List.of()).contains(params.get("deviceId"))
                        || lists.getOrDefault("accountIds", List.of()).contains(params.get("accountId"));
                body = CryptoUtils.encrypt("{\"code\":\"0\",\"data\":" + banned + "}", ParamEncryptUtils.KEY).getBytes(StandardCharsets.UTF_8);
            } catch (IOException e) {
                status = 500;
            }
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
