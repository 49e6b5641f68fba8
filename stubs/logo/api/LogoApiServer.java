// Stand-in for the logo recognition web API on this machine: it issues access tokens and recognizes
// logos from the posted image's pixels. Start it and point the "apiBase" setting of the
// "logo_recognize" preferences at base().
package logo.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Unlike the real service, logos are found by colour alone; the token endpoint issues a token to
 * any request without checking credentials, and tokens never expire despite expires_in.
 */
public class LogoApiServer {

    /** The logo names by the colour that marks them. */
    static final Map<String, int[]> LOGOS = new LinkedHashMap<>();

    static {
        LOGOS.put("红色标志", new int[]{220, 30, 30});
        LOGOS.put("绿色标志", new int[]{30, 180, 60});
        LOGOS.put("蓝色标志", new int[]{30, 60, 220});
        LOGOS.put("黄色标志", new int[]{240, 210, 30});
        LOGOS.put("黑色标志", new int[]{20, 20, 20});
    }

    public final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final HttpServer server;
    private long logId;

    public LogoApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/oauth/2.0/token", this::token);
        server.createContext("/rest/2.0/image-classify/v2/logo", this::logo);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void token(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String token = "24." + UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        reply(exchange, "{\"access_token\":\"" + token + "\",\"expires_in\":2592000}");
    }

    private void logo(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        if (!tokens.contains(query.get("access_token"))) {
            reply(exchange, "{\"error_code\":110,\"error_msg\":\"Access token invalid or no longer valid\"}");
            return;
        }
        Map<String, String> body = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        BufferedImage image = null;
        try {
            image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(body.getOrDefault("image", ""))));
        } catch (IllegalArgumentException ignored) {
        }
        if (image == null) {
            reply(exchange, "{\"error_code\":216100,\"error_msg\":\"invalid param\"}");
            return;
        }
        reply(exchange, recognize(image));
    }

    /** Each logo colour that covers at least 2% of the picture is a logo found, its share the score; a one-colour picture has none. */
    String recognize(BufferedImage image) {
        int total = image.getWidth() * image.getHeight();
        int first = image.getRGB(0, 0);
        boolean blank = true;
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int rgb = image.getRGB(x, y);
                blank &= rgb == first;
                for (Map.Entry<String, int[]> logo : LOGOS.entrySet()) {
                    int[] c = logo.getValue();
                    // A pixel matches a logo colour when its channel differences sum below 90:
                    // (200, 40, 40) against red (220, 30, 30) sums to 40, so it counts.
                    if (Math.abs(((rgb >> 16) & 0xFF) - c[0]) + Math.abs(((rgb >> 8) & 0xFF) - c[1]) + Math.abs((rgb & 0xFF) - c[2]) < 90) {
                        counts.merge(logo.getKey(), 1, Integer::sum);
                    }
                }
            }
        }
        StringBuilder result = new StringBuilder();
        int found = 0;
        if (!blank) {
            for (Map.Entry<String, Integer> count : counts.entrySet()) {
                double score = count.getValue() / (double) total;
                // A 100 by 100 picture needs 200 matching pixels; the share, such as 0.02, is
                // reported as both probability and score.
                if (score >= 0.02) {
                    result.append(found++ == 0 ? "" : ",").append("{\"name\":\"").append(count.getKey())
                            .append("\",\"type\":0,\"probability\":").append(score).append(",\"score\":").append(score).append('}');
                }
            }
        }
        return "{\"log_id\":" + (++logId) + ",\"result_num\":" + found + ",\"result\":[" + result + "]}";
    }

    static Map<String, String> form(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
