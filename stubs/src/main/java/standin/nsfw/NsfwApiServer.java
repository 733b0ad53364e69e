/*
 * Stand-in for the NSFW image-classification API the Animated Shields server may ask: an HTTP
 * server on this machine that takes an image as a raw bearer POST or as a multipart form (field
 * "image", RapidAPI key header) and answers with the share of its pixels in skin tones as the
 * "nsfw" score, the rest as "normal"; a test may hold its answers back for a while.
 * Run it alone with: java -cp stubs.jar standin.nsfw.NsfwApiServer [port]
 */
package standin.nsfw;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class NsfwApiServer implements AutoCloseable {
    private final HttpServer server;
    private volatile java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(0);

    private NsfwApiServer(HttpServer server) {
        this.server = server;
    }

    /** Listens on the loopback address; port 0 takes a free one. */
    public static NsfwApiServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        NsfwApiServer api = new NsfwApiServer(server);
        server.createContext("/", api::handle);
        server.start();
        return api;
    }

    public static void main(String[] args) throws IOException {
        NsfwApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stand-in NSFW API at " + api.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/classify";
    }

    /** Answers wait from now until release. */
    public void hold() {
        held = new java.util.concurrent.CountDownLatch(1);
    }

    public void release() {
        held.countDown();
    }

    @Override
    public void close() {
        release();
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            held.await();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String rapidKey = exchange.getRequestHeaders().getFirst("X-RapidAPI-Key");
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "{\"error\":\"POST only\"}");
                return;
            }
            if ((auth == null || !auth.startsWith("Bearer ") || auth.length() == 7) && (rapidKey == null || rapidKey.isBlank())) {
                answer(exchange, 401, "{\"error\":\"missing key\"}");
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] image = type != null && type.startsWith("multipart/form-data") ? imagePart(body, type) : body;
            BufferedImage picture = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
            if (picture == null) {
                answer(exchange, 400, "{\"error\":\"not an image\"}");
                return;
            }
            float score = skinShare(picture);
            answer(exchange, 200, String.format(Locale.ROOT, "[{\"label\":\"nsfw\",\"score\":%.4f},{\"label\":\"normal\",\"score\":%.4f}]", score, 1 - score));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The bytes of the form's "image" field. */
    private static byte[] imagePart(byte[] body, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int field = text.indexOf("name=\"image\"");
        if (field < 0) return null;
        int start = text.indexOf("\r\n\r\n", field) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return start < 4 || end < 0 ? null : Arrays.copyOfRange(body, start, end);
    }

    /** The share of pixels in skin tones (red over green over blue, by the usual RGB skin rule). */
    private static float skinShare(BufferedImage picture) {
        int skin = 0;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int rgb = picture.getRGB(x, y);
                int r = rgb >> 16 & 0xFF, g = rgb >> 8 & 0xFF, b = rgb & 0xFF;
                int spread = Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
                if (r > 95 && g > 40 && b > 20 && spread > 15 && r - g > 15 && r > b) skin++;
            }
        }
        return (float) skin / (picture.getWidth() * picture.getHeight());
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
