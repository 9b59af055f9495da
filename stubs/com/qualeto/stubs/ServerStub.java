package com.qualeto.stubs;

import com.qualeto.android.util.Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Stand-in for the app's server, which is not in this module: OAuth that binds only what it issued,
 * the likes given to like(), shares of bound accounts, and PNG images of the asked size.
 */
public class ServerStub {
    private static ServerStub running;
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    private final Set<String> bound = ConcurrentHashMap.newKeySet();
    private final Map<String, List<String>> likes = new ConcurrentHashMap<>();

    public static synchronized ServerStub start() throws IOException {
        if (running == null) {
            running = new ServerStub();
            HttpServer server = HttpServer.create(
                    new InetSocketAddress("localhost", URI.create(Utils.SERVER_URL).getPort()), 0);
            server.createContext("/", running::handle);
            server.start();
        }
        return running;
    }

    public void like(String type, String id, String user) {
        likes.computeIfAbsent(type + id, k -> new ArrayList<>()).add(user);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = parse(exchange.getRequestURI().getRawQuery());
        p.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String path = exchange.getRequestURI().getPath();
        String app = path.startsWith("/bind/") ? path.substring(6) : p.get("app");
        String token = p.get("oauth_token");
        String grant = app + "&" + (token == null ? "code=" : "oauth_token=" + token + "&oauth_verifier=");
        Object answer = Map.of();
        if (path.equals("/auth")) {
            String url = Utils.SERVER_URL + "/authorize?app=" + app;
            token = UUID.randomUUID().toString();
            issued.put(token, UUID.randomUUID().toString());
            answer = app.equals("QQ") ? Map.of("authUrl", url + "&oauth_token=" + token, "ts", issued.get(token))
                    : Map.of("authUrl", url);
        } else if (path.equals("/authorize")) {
            grant += UUID.randomUUID();
            issued.put(grant, token == null ? "" : issued.get(token));
            exchange.getResponseHeaders().set("Location", Utils.SERVER_URL + "/callback?app=" + grant);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        } else if (path.startsWith("/bind/")) {
            grant += p.getOrDefault("code", p.get("oauth_verifier"));
            if (!p.getOrDefault("ts", "").equals(issued.remove(grant))) {
                answer = Map.of("error", "Not issued by the server");
            } else {
                bound.add(app);
            }
        } else if (path.equals("/likes")) {
            answer = likes.getOrDefault(p.get("type") + p.get("id"), List.of());
        } else if (path.equals("/share")) {
            answer = !bound.contains(app) ? Map.of("error", app + " is not bound")
                    : p.getOrDefault("text", "").isEmpty() ? Map.of("error", "Nothing to share") : answer;
        } else {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(Integer.parseInt(p.get("w")), Integer.parseInt(p.get("h")),
                    BufferedImage.TYPE_INT_RGB), "png", png);
            answer = png.toByteArray();
        }
        byte[] body = answer instanceof byte[] ? (byte[]) answer : new ObjectMapper().writeValueAsBytes(answer);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
