/*
 * Sends a shield image to a configured HTTP detection service and turns its reply into a verdict.
 * check reads the shared server config and prepares the image as a JPEG still through
 * NsfwImagePrep. It posts the image either as a multipart form with X-RapidAPI key and host
 * headers or as a raw body with a bearer token, then compares the highest score parsed from the
 * response with the block threshold. Configuration gaps, HTTP errors, failure replies and
 * exceptions become BLOCK or ERROR depending on denyOnApiError.
 */
package org.teltelio.net.animatedshields.content;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.teltelio.net.animatedshields.AnimatedShields;

/**
 * NSFW detection HTTP client.
 *
 * Supports an api4ai multipart endpoint (RapidAPI headers) and raw-bearer endpoints.
 */
public final class NsfwApiClient {
    /**
     * The cached pool adds a thread per concurrent request and reuses idle ones; daemon threads
     * keep pending checks from holding the JVM open.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "animated-shields-nsfw-api");
        t.setDaemon(true);
        return t;
    });

    private NsfwApiClient() {
    }

    /**
     * ERROR takes the place of BLOCK for failures when denyOnApiError is off.
     */
    public enum Verdict {
        ALLOW, BLOCK, ERROR
    }

    /**
     * check catches request failures itself, so these complete the future with a verdict rather
     * than exceptionally.
     */
    public static CompletableFuture<Verdict> checkAsync(byte[] imageBytes) {
        return CompletableFuture.supplyAsync(() -> check(imageBytes), EXECUTOR);
    }

    /**
     * Order of checks: a disabled API allows everything, a missing URL or key counts as a failure,
     * and only then does empty input pass.
     */
    public static Verdict check(byte[] imageBytes) {
        ServerContentConfig cfg = ServerContentConfig.get();
        if (!cfg.apiEnabled) {
            return Verdict.ALLOW;
        }
        if (cfg.apiUrl == null || cfg.apiUrl.isBlank()) {
            AnimatedShields.LOGGER.warn("NSFW API enabled but apiUrl is empty");
            return cfg.denyOnApiError() ? Verdict.BLOCK : Verdict.ERROR;
        }
        if (cfg.apiKey == null || cfg.apiKey.isBlank()) {
            AnimatedShields.LOGGER.warn("NSFW API enabled but apiKey is empty");
            return cfg.denyOnApiError() ? Verdict.BLOCK : Verdict.ERROR;
        }
        if (imageBytes == null || imageBytes.length == 0) {
            return Verdict.ALLOW;
        }

        try {
            byte[] payloadImage = NsfwImagePrep.toJpegStill(imageBytes);
            AnimatedShields.LOGGER.info("NSFW API request: provider={} url={} bytes={} (prepared={})",
                    cfg.provider, cfg.apiUrl, imageBytes.length, payloadImage.length);
            String body = postImage(cfg, payloadImage);
            float score = ServerContentConfig.highestExplicitScore(body);
            // Example: with threshold 0.6, a score of 0.72 blocks, and a score of exactly 0.6 also
            // blocks.
            Verdict verdict = score >= cfg.blockThreshold ? Verdict.BLOCK : Verdict.ALLOW;
            AnimatedShields.LOGGER.info("NSFW API result: score={} threshold={} verdict={} snippet={}",
                    String.format(Locale.ROOT, "%.3f", score),
                    cfg.blockThreshold,
                    verdict,
                    snippet(body));
            return verdict;
        } catch (Exception e) {
            AnimatedShields.LOGGER.warn("NSFW API request failed: {}", e.toString());
            return cfg.denyOnApiError() ? Verdict.BLOCK : Verdict.ERROR;
        }
    }

    private static String postImage(ServerContentConfig cfg, byte[] imageBytes) throws Exception {
        // A null provider takes the multipart path; other names are trimmed and lower-cased, and
        // any value but "api4ai" uses the raw bearer path.
        String provider = cfg.provider == null ? "api4ai" : cfg.provider.trim().toLowerCase(Locale.ROOT);
        if ("api4ai".equals(provider)) {
            return postApi4Ai(cfg, imageBytes);
        }
        return postRawBearer(cfg, imageBytes);
    }

    private static String postApi4Ai(ServerContentConfig cfg, byte[] imageBytes) throws Exception {
        // The random hex boundary keeps the delimiter from appearing in the image bytes by chance;
        // the preamble and the closing line both use it.
        String boundary = "----AnimatedShields" + UUID.randomUUID().toString().replace("-", "");
        String filename = "shield.jpg";
        String contentType = "image/jpeg";

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // One form part named image; its headers end with a blank line before the raw bytes.
        String preamble = "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"image\"; filename=\"" + filename + "\"\r\n"
                + "Content-Type: " + contentType + "\r\n\r\n";
        body.write(preamble.getBytes(StandardCharsets.UTF_8));
        body.write(imageBytes);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        byte[] payload = body.toByteArray();

        HttpURLConnection conn = (HttpURLConnection) URI.create(cfg.apiUrl.trim()).toURL().openConnection();
        // Connect and read timeouts both use timeoutMs.
        conn.setConnectTimeout(cfg.timeoutMs);
        conn.setReadTimeout(cfg.timeoutMs);
        conn.setInstanceFollowRedirects(true);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Accept", "application/json");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setRequestProperty("Content-Length", Integer.toString(payload.length));
        conn.setRequestProperty("X-RapidAPI-Key", cfg.apiKey.trim());
        conn.setRequestProperty("X-RapidAPI-Host", hostOf(cfg.apiUrl));

        try (OutputStream out = conn.getOutputStream()) {
            out.write(payload);
        }
        return readResponse(conn);
    }

    private static String postRawBearer(ServerContentConfig cfg, byte[] imageBytes) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) URI.create(cfg.apiUrl.trim()).toURL().openConnection();
        conn.setConnectTimeout(cfg.timeoutMs);
        conn.setReadTimeout(cfg.timeoutMs);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // Content-Type is sniffed from the bytes, which are the original format whenever the JPEG
        // conversion was skipped.
        conn.setRequestProperty("Content-Type", contentTypeFor(imageBytes));
        if (cfg.apiKey != null && !cfg.apiKey.isBlank()) {
            conn.setRequestProperty("Authorization", "Bearer " + cfg.apiKey.trim());
        }
        try (OutputStream out = conn.getOutputStream()) {
            out.write(imageBytes);
        }
        return readResponse(conn);
    }

    /**
     * Turns HTTP 400 and above, or a body with a "code" of "failure" written with or without a
     * space, into an IOException carrying a snippet, so check maps them to a failure verdict.
     */
    private static String readResponse(HttpURLConnection conn) throws Exception {
        int code;
        String response;
        // The stream is closed and the connection let go however the read ends.
        try {
            code = conn.getResponseCode();
            // Error responses come from the error stream, which may be null; readFully then gives
            // an empty string.
            try (InputStream stream = code >= 400 ? conn.getErrorStream() : conn.getInputStream()) {
                response = readFully(stream);
            }
        } finally {
            conn.disconnect();
        }
        if (code >= 400) {
            throw new IOException("HTTP " + code + ": " + snippet(response));
        }
        if (response.toLowerCase(Locale.ROOT).contains("\"code\":\"failure\"")
                || response.toLowerCase(Locale.ROOT).contains("\"code\": \"failure\"")) {
            throw new IOException("API reported failure: " + snippet(response));
        }
        return response;
    }

    /**
     * Falls back to a fixed default host when the URL cannot be parsed.
     */
    private static String hostOf(String url) {
        try {
            return URI.create(url.trim()).getHost();
        } catch (Exception e) {
            return "nsfw3.p.rapidapi.com";
        }
    }

    /**
     * GIF is recognized by its first three bytes, PNG by 0x89 followed by "PNG", and JPEG by the
     * FF D8 start marker; anything else is sent as application/octet-stream.
     */
    private static String contentTypeFor(byte[] data) {
        if (data.length >= 6 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            return "image/gif";
        }
        if (data.length >= 8
                && (data[0] & 0xFF) == 0x89
                && data[1] == 'P'
                && data[2] == 'N'
                && data[3] == 'G') {
            return "image/png";
        }
        if (data.length >= 3 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    private static String readFully(InputStream stream) throws IOException {
        if (stream == null) {
            return "";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = stream.read(buf)) >= 0) {
            bos.write(buf, 0, n);
        }
        return bos.toString(StandardCharsets.UTF_8);
    }

    /**
     * Flattens newlines, trims, and cuts to 220 characters plus "..."; a 500-character body logs
     * only its first 220.
     */
    private static String snippet(String s) {
        if (s == null) {
            return "";
        }
        String t = s.replace('\n', ' ').trim();
        return t.length() <= 220 ? t : t.substring(0, 220) + "...";
    }
}
