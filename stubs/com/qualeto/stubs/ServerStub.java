package com.qualeto.stubs;

import com.qualeto.android.util.Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Stand-in for the app's server, which is not part of this module. It listens at Utils.SERVER_URL,
 * issues auth URLs (and a request-token secret "ts" for QQ), serves the auth page as a redirect to
 * a callback URL that carries a new code (QQ: oauth_token and oauth_verifier), binds an account
 * only for a code or verifier that it issued, lists the users who like an item or a comment from
 * the likes given to like(), takes a share of a bound account with text, and draws a PNG of the
 * asked size for an image URL.
 */
public class ServerStub {
    private static ServerStub running;
    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    private final Set<String> bound = ConcurrentHashMap.newKeySet();
    private final Map<String, List<String>> likes = new ConcurrentHashMap<>();

    /** Starts the stand-in once for this process. */
    public static synchronized ServerStub start() throws IOException {
        if (running == null) {
            ServerStub stub = new ServerStub();
            HttpServer server = HttpServer.create(new InetSocketAddress("localhost",
                    URI.create(Utils.SERVER_URL).getPort()), 0);
            server.createContext("/", stub::handle);
            server.start();
            running = stub;
        }
        return running;
    }

    /** type is ITEM_ID or COMMENT_ID. */
    public void like(String type, String id, String user) {
        likes.computeIfAbsent(type + "/" + id, k -> new ArrayList<>()).add(user);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = parse(exchange.getRequestURI().getRawQuery());
        p.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String path = exchange.getRequestURI().getPath();
        String app = p.get("app");
        Object answer;
        if (path.equals("/auth")) {
            Map<String, String> auth = new HashMap<>();
            auth.put("authUrl", Utils.SERVER_URL + "/authorize?app=" + app);
            if (app.equals("QQ")) {
                String token = newId();
                secrets.put(token, newId());
                auth.put("authUrl", auth.get("authUrl") + "&oauth_token=" + token);
                auth.put("ts", secrets.get(token));
            }
            answer = auth;
        } else if (path.equals("/authorize")) {
            String grant = app.equals("QQ") ? "oauth_token=" + p.get("oauth_token") + "&oauth_verifier=" + newId()
                    : "code=" + newId();
            issued.put(app + "&" + grant, app.equals("QQ") ? secrets.get(p.get("oauth_token")) : "");
            exchange.getResponseHeaders().set("Location", Utils.SERVER_URL + "/callback?app=" + app + "&" + grant);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        } else if (path.startsWith("/bind/")) {
            app = path.substring(6);
            String grant = p.containsKey("code") ? "code=" + p.get("code")
                    : "oauth_token=" + p.get("oauth_token") + "&oauth_verifier=" + p.get("oauth_verifier");
            String ts = issued.remove(app + "&" + grant);
            if (ts == null || !ts.equals(p.getOrDefault("ts", ""))) {
                answer = Map.of("error", "This authorization was not issued by the server");
            } else {
                bound.add(app);
                answer = Map.of();
            }
        } else if (path.equals("/likes")) {
            answer = likes.getOrDefault(p.get("type") + "/" + p.get("id"), List.of());
        } else if (path.equals("/share")) {
            answer = !bound.contains(app) ? Map.of("error", app + " is not bound")
                    : p.getOrDefault("text", "").isEmpty() ? Map.of("error", "Nothing to share") : Map.of();
        } else if (path.equals("/image")) {
            BufferedImage image = new BufferedImage(Integer.parseInt(p.get("w")), Integer.parseInt(p.get("h")),
                    BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(Color.ORANGE);
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, "image/png", png.toByteArray());
            return;
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "application/json", mapper.writeValueAsBytes(answer));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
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

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
