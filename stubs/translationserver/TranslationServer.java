// Plain stand-in for the translation services, which this machine cannot reach: one HTTP server
// on 127.0.0.1 that answers the three requests the app makes, in their reply shapes. Each reply
// is the request's text tagged with the target language code, as in "[fr] hello".
package translationserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TranslationServer implements HttpHandler {
    private final HttpServer server;

    /** Starts the server on a free port of 127.0.0.1. */
    public TranslationServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The base address, such as http://127.0.0.1:40123, to point the app's host settings at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** What the services answer: the text tagged with the target language. */
    static String translate(String text, String targetLanguage) {
        return "[" + targetLanguage + "] " + text;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        String body;
        int status = 200;
        if (path.equals("/translate_a/t")) {
            String text = query.getOrDefault("text", "");
            body = "{\"sentences\":[{\"trans\":" + quote(translate(text, query.get("tl")))
                    + ",\"orig\":" + quote(text) + "}]}";
        } else if (path.equals("/translate_a/single")) {
            String text = query.getOrDefault("q", "");
            body = "[[[" + quote(translate(text, query.get("tl"))) + "," + quote(text) + "]],null,"
                    + quote(query.get("sl")) + "]";
        } else if (path.equals("/api/get")) {
            String[] pair = query.getOrDefault("langpair", "|").split("\\|", -1);
            body = "{\"responseData\":{\"translatedText\":"
                    + quote(translate(query.getOrDefault("q", ""), pair[pair.length - 1])) + "}}";
        } else {
            status = 404;
            body = "";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> values = new HashMap<String, String>();
        if (rawQuery == null) {
            return values;
        }
        for (String part : rawQuery.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                values.put(part.substring(0, eq),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static String quote(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder quoted = new StringBuilder("\"");
        for (char ch : value.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                quoted.append('\\').append(ch);
            } else if (ch < 0x20) {
                quoted.append(String.format("\\u%04x", (int) ch));
            } else {
                quoted.append(ch);
            }
        }
        return quoted.append('"').toString();
    }
}
