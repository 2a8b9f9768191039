// Stand-in for Discord's webhook API: an HTTPS server on 127.0.0.1:443, with a certificate for discord.com,
// that takes POST /api/v9/webhooks/{id}/{token}, prints and keeps each posted message, and answers with the
// created message as Discord does
package com.discord;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DiscordApi {

    // Each posted message: the webhook id, then the JSON body
    public final BlockingQueue<String[]> received = new LinkedBlockingQueue<>();

    private final AtomicLong nextId = new AtomicLong(1);

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : "stubs/discord.p12", "changeit");
    }

    public static DiscordApi start(String keystore, String password) throws Exception {
        // Serve HTTPS with the keystore's certificate
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(new File(keystore), password.toCharArray()), password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        DiscordApi api = new DiscordApi();
        server.createContext("/api/v9/webhooks/", api::handle);
        server.start();
        return api;
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Only a message posted to a webhook: /api/v9/webhooks/{id}/{token}
        String[] path = exchange.getRequestURI().getPath().split("/");
        if (!exchange.getRequestMethod().equals("POST") || path.length != 6) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("webhook " + path[4] + ": " + body);
        this.received.add(new String[]{path[4], body});

        // The created message: what was posted, by the webhook, in the webhook's channel
        JSONObject message = new JSONObject(body);
        if (!message.has("embeds"))
            message.put("embeds", new JSONArray());
        for (Object embed : message.getJSONArray("embeds"))
            for (String image : new String[]{"image", "thumbnail"}) {
                // Discord proxies each image; its size is not known here
                JSONObject url = ((JSONObject) embed).optJSONObject(image);
                if (url != null)
                    url.put("proxy_url", url.getString("url")).put("width", 0).put("height", 0);
            }
        message.put("id", Long.toString(this.nextId.getAndIncrement()))
            .put("channel_id", path[4])
            .put("author", new JSONObject().put("id", path[4]).put("username", message.optString("username", "Webhook"))
                .put("discriminator", "0000").put("bot", true))
            .put("content", message.optString("content"))
            .put("tts", message.optBoolean("tts"))
            .put("mention_everyone", false)
            .put("mentions", new JSONArray())
            .put("mention_roles", new JSONArray())
            .put("attachments", new JSONArray());

        byte[] answer = message.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }
}
