/*
 * Orders live only in memory: order/new numbers them X1, X2 and so on from next, checkout or
 * paidOrder puts them in paidOrders, and a verify of a non-Google order moves it into
 * shippedOrders, so a second verify of it answers 40001 and order/pending drops it;
 * user/authorities and order/pending are rebuilt from these sets at each request.
 */
package payserver;

import c.w.k.p02;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small local replacement for the pay server (pay_server_url points at it). prodmng/list serves
 * the products of the JSON file it is given (sample: products.json beside this file, the products of
 * com.pay.PayConstant); order/new makes an order for a product on that list, whose checkout URL marks
 * it paid; order/verify accepts a signed order that is paid for its product (a Google order with a
 * purchase token), once; user/authorities lists the paid orders of the asked products and
 * order/pending the paid ones not yet verified.
 */
public class PayServer {

    public final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    private final Set<String> shippedOrders = ConcurrentHashMap.newKeySet();
    private final Map<String, String> orderProducts = new ConcurrentHashMap<>();
    private final HttpServer server;
    private int next;

    public PayServer(int port, Path products) throws IOException {
        String productList = Files.readString(products);
        List<Map<String, Object>> listed = new Gson().fromJson(productList, new TypeToken<List<Map<String, Object>>>() { }.getType());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/pay/v3/", ex -> {
            Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String path = ex.getRequestURI().getPath().substring("/pay/v3/".length());
            switch (path) {
                case "prodmng/list":
                    reply(ex, "{\"code\":\"0\",\"data\":" + productList + "}");
                    break;
                case "user/authorities":
                    StringBuilder owned = new StringBuilder();
                    for (String paid : paidOrders) {
                        if (Arrays.asList(form.get("prodIds").split(",")).contains(orderProducts.get(paid))) {
                            owned.append(owned.length() > 0 ? "," : "").append("{\"prodId\":\"").append(orderProducts.get(paid))
                                    .append("\",\"orderNo\":\"").append(paid).append("\",\"prodType\":2}");
                        }
                    }
                    reply(ex, "{\"code\":\"0\",\"data\":{\"authorities\":[" + owned + "],\"pageCursor\":\"\"}}");
                    break;
                case "order/new":
                    if (listed.stream().noneMatch(product -> product.get("prodId").equals(form.get("prodId")))) {
                        reply(ex, "{\"code\":\"40004\",\"msg\":\"unknown product\"}");
                        break;
                    }
                    String orderNo = "X" + (++next);
                    orderProducts.put(orderNo, form.get("prodId"));
                    String url = "http://127.0.0.1:" + port + "/pay/v3/checkout?order=" + orderNo;
                    reply(ex, "{\"code\":\"0\",\"data\":{\"orderNo\":\"" + orderNo + "\",\"thirdResult\":\"{\\\"payUrl\\\":\\\"" + url + "\\\"}\"}}");
                    break;
                case "checkout":
                    paidOrders.add(ex.getRequestURI().getQuery().substring("order=".length()));
                    reply(ex, "paid");
                    break;
                case "order/pending":
                    StringBuilder unshipped = new StringBuilder();
                    for (String paid : paidOrders) {
                        if (!shippedOrders.contains(paid)) {
                            unshipped.append(unshipped.length() > 0 ? "," : "").append("{\"orderNo\":\"").append(paid)
                                    .append("\",\"prodId\":\"").append(orderProducts.get(paid)).append("\",\"newestThirdOrderNo\":\"T").append(paid).append("\"}");
                        }
                    }
                    reply(ex, "{\"code\":\"0\",\"data\":{\"unshippedOrder\":[" + unshipped + "]}}");
                    break;
                case "order/verify":
                    String order = form.get("orderNo");
                    boolean signed = p02.P(order).equals(form.get("orderSign"));
                    // A Google order passes on any non-empty token alone, without paidOrders or
                    // shippedOrders, so it can be verified again; the orderSign comparison still
                    // applies.
                    boolean paid = "google".equals(form.get("payChnl")) ? !form.get("token").isEmpty()
                            : paidOrders.contains(order) && form.get("prodId").equals(orderProducts.get(order)) && shippedOrders.add(order);
                    reply(ex, signed && paid ? "{\"code\":\"0\"}" : "{\"code\":\"40001\",\"msg\":\"not paid\"}");
                    break;
                default:
                    reply(ex, "{\"code\":\"404\",\"msg\":\"" + path + "\"}");
            }
        });
        server.start();
    }

    /** An order of prodId paid in the checkout that the game has not had yet. */
    public void paidOrder(String orderNo, String prodId) {
        orderProducts.put(orderNo, prodId);
        paidOrders.add(orderNo);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void reply(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    public void stop() {
        server.stop(0);
    }
}
