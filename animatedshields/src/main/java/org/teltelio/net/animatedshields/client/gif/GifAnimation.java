/*
 * Decodes image bytes into full-size ARGB frames with per-frame delays. It then answers which
 * frame shows at a given time and rescales frames to a target size. load sends GIF data,
 * recognised by file name or header, through an ImageIO GIF reader that composites each frame onto
 * one persistent canvas and snapshots it; any other image ImageIO can read becomes a single frame
 * lasting 1000 ms. No method modifies an instance after construction: frameIndexAt walks the delay
 * list modulo the total duration, and the two rasterize methods scale every frame with either
 * letterboxing or cropping.
 */
package org.teltelio.net.animatedshields.client.gif;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.teltelio.net.animatedshields.AnimatedShields;

public final class GifAnimation {
    /**
     * Used for frames without timing data, for zero or negative delays and for a null delay list.
     */
    private static final int DEFAULT_DELAY_MS = 100;

    /**
     * Each frame holds width*height packed ARGB values in row-major order, covering the whole
     * canvas.
     */
    private final int[][] framesArgb;
    private final int[] delayMs;
    /**
     * Sum of the delays, each counted as at least 1 ms, and never below 1, so the modulo in
     * frameIndexAt cannot divide by zero.
     */
    private final long totalDurationMs;
    private final int width;
    private final int height;

    private GifAnimation(int[][] framesArgb, int[] delayMs, int width, int height) {
        this.framesArgb = framesArgb;
        this.delayMs = delayMs == null ? defaultDelays(framesArgb.length) : delayMs;
        this.width = width;
        this.height = height;
        long total = 0L;
        for (int d : this.delayMs) {
            total += Math.max(1, d);
        }
        this.totalDurationMs = Math.max(1L, total);
    }

    /**
     * Returns at least one slot even for zero frames, so the delay list is never empty.
     */
    private static int[] defaultDelays(int count) {
        int[] delays = new int[Math.max(1, count)];
        Arrays.fill(delays, DEFAULT_DELAY_MS);
        return delays;
    }

    public int frameCount() {
        return framesArgb.length;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    /**
     * The index wraps with floorMod, so -1 gives the last frame.
     */
    public int[] frame(int index) {
        return framesArgb[Math.floorMod(index, framesArgb.length)];
    }

    public int delayMs(int index) {
        return delayMs[Math.floorMod(index, delayMs.length)];
    }

    public long totalDurationMs() {
        return totalDurationMs;
    }

    /**
     * False for a single frame, which lets RemoteShieldTextureCache fall back to its fps-based
     * clock; also false when the delay and frame counts differ.
     */
    public boolean hasNativeTiming() {
        return framesArgb.length > 1 && delayMs.length == framesArgb.length;
    }

    /**
     * Converts the average delay to frames per second and clamps it to 1..60. Delays of 100, 50
     * and 200 ms average 116.7 ms, giving round(8.57) = 9.
     */
    public int suggestedFps() {
        if (framesArgb.length <= 1) {
            return 1;
        }
        double avgDelay = (double) totalDurationMs / framesArgb.length;
        int fps = (int) Math.round(1000.0 / Math.max(1.0, avgDelay));
        return Math.max(1, Math.min(60, fps));
    }

    /**
     * Reduces the time into one loop, then subtracts delays until the remainder fits. With delays
     * 100, 50 and 200 (total 350) at time 1000: 1000 mod 350 = 300; minus 100 leaves 200; minus 50
     * leaves 150, which is below 200, so the index is 2.
     */
    public int frameIndexAt(long timeMs) {
        if (framesArgb.length <= 1) {
            return 0;
        }
        long t = Math.floorMod(timeMs, totalDurationMs);
        for (int i = 0; i < delayMs.length; i++) {
            int d = Math.max(1, delayMs[i]);
            if (t < d) {
                return i;
            }
            t -= d;
        }
        return framesArgb.length - 1;
    }

    /**
     * Scales each frame to fit inside the target while keeping its aspect ratio, centred on a dark
     * fill. A 100x50 frame into 60x60 gets fit 0.6 and is drawn 60x30 at offset (0, 15), leaving
     * bands above and below.
     */
    public int[][] rasterizeContain(int targetW, int targetH) {
        int[][] out = new int[framesArgb.length][];
        for (int i = 0; i < framesArgb.length; i++) {
            BufferedImage src = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            src.setRGB(0, 0, width, height, framesArgb[i], 0, width);

            BufferedImage dst = new BufferedImage(targetW, targetH, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = dst.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(new Color(0x1A, 0x1A, 0x22));
            g.fillRect(0, 0, targetW, targetH);

            double fit = Math.min((double) targetW / width, (double) targetH / height);
            // At least 1 pixel, so a tiny fit factor still draws something.
            int drawW = Math.max(1, (int) Math.round(width * fit));
            int drawH = Math.max(1, (int) Math.round(height * fit));
            int ox = (targetW - drawW) / 2;
            int oy = (targetH - drawH) / 2;
            g.drawImage(src, ox, oy, drawW, drawH, null);
            g.dispose();

            out[i] = dst.getRGB(0, 0, targetW, targetH, null, 0, targetW);
        }
        return out;
    }

    /**
     * Scales each frame to fill the whole target while keeping its aspect ratio, cropping the
     * overflow evenly from both sides. A 100x50 frame into 60x60 gets cover 1.2 and is drawn
     * 120x60 at offset (-30, 0), so 30 columns are cut from each side.
     */
    public int[][] rasterizeCover(int targetW, int targetH) {
        int[][] out = new int[framesArgb.length][];
        for (int i = 0; i < framesArgb.length; i++) {
            BufferedImage src = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            src.setRGB(0, 0, width, height, framesArgb[i], 0, width);

            BufferedImage dst = new BufferedImage(targetW, targetH, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = dst.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // White under the drawing, so transparent pixels and any edge the scaled image misses
            // end up white.
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, targetW, targetH);

            double cover = Math.max((double) targetW / width, (double) targetH / height);
            // The ceiling keeps the drawn size at least as large as the target despite fractional
            // scale factors.
            int drawW = (int) Math.ceil(width * cover);
            int drawH = (int) Math.ceil(height * cover);
            int ox = (targetW - drawW) / 2;
            int oy = (targetH - drawH) / 2;
            g.drawImage(src, ox, oy, drawW, drawH, null);
            g.dispose();

            out[i] = dst.getRGB(0, 0, targetW, targetH, null, 0, targetW);
        }
        return out;
    }

    /**
     * Passes the file name as the hint, so a .gif extension forces the GIF path.
     */
    public static GifAnimation load(Path path) throws IOException {
        byte[] data = Files.readAllBytes(path);
        return load(data, path.getFileName().toString());
    }

    /**
     * The GIF path is chosen by a .gif hint or a GIF header; otherwise ImageIO decodes a still
     * image. If no reader recognises the bytes, they are retried as a GIF before failing. A still
     * image becomes one frame with a 1000 ms delay.
     */
    public static GifAnimation load(byte[] data, String nameHint) throws IOException {
        String lower = nameHint == null ? "" : nameHint.toLowerCase(Locale.ROOT);
        boolean treatAsGif = lower.endsWith(".gif") || looksLikeGif(data);
        if (!treatAsGif) {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image == null) {
                return loadGifStream(new ByteArrayInputStream(data), nameHint == null ? "bytes" : nameHint);
            }

            int width = image.getWidth();
            int height = image.getHeight();
            // Redrawing into TYPE_INT_ARGB normalises whatever layout ImageIO returned, so getRGB
            // yields packed ARGB of the same size.
            BufferedImage argbImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = argbImage.createGraphics();
            g.drawImage(image, 0, 0, null);
            g.dispose();
            int[] pixels = argbImage.getRGB(0, 0, width, height, null, 0, width);

            AnimatedShields.LOGGER.info("Loaded image {} (1 frame, {}x{})", nameHint, width, height);
            return new GifAnimation(new int[][]{pixels}, new int[]{1000}, width, height);
        }

        return loadGifStream(new ByteArrayInputStream(data), nameHint == null ? "bytes.gif" : nameHint);
    }

    /**
     * Matches the six-byte header GIF87a or GIF89a; null or shorter data is not treated as a GIF.
     */
    private static boolean looksLikeGif(byte[] data) {
        return data != null
                && data.length >= 6
                && data[0] == 'G' && data[1] == 'I' && data[2] == 'F'
                && data[3] == '8'
                && (data[4] == '7' || data[4] == '9')
                && data[5] == 'a';
    }

    /**
     * Draws every frame onto one canvas at its offset, records a copy of the canvas as that frame,
     * then applies the frame's disposal before the next. The reader is disposed in finally and the
     * stream closed by try-with-resources, also on errors. Throws when the stream cannot be
     * opened, no GIF reader exists or there are no frames.
     */
    private static GifAnimation loadGifStream(InputStream input, String label) throws IOException {
        try (ImageInputStream stream = ImageIO.createImageInputStream(input)) {
            if (stream == null) {
                throw new IOException("Unable to open GIF: " + label);
            }

            Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("gif");
            if (!readers.hasNext()) {
                throw new IOException("No GIF ImageReader available");
            }

            ImageReader reader = readers.next();
            try {
                reader.setInput(stream, false, false);
                // Passing true lets the reader scan the whole stream to count frames.
                int count = reader.getNumImages(true);
                if (count <= 0) {
                    throw new IOException("GIF has no frames: " + label);
                }

                // The canvas is the logical screen, which the later frames of an optimized GIF fill
                // beyond the first.
                IIOMetadataNode screen = getNode((IIOMetadataNode) reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
                int width = Math.max(reader.getWidth(0), Integer.parseInt(screen.getAttribute("logicalScreenWidth")));
                int height = Math.max(reader.getHeight(0), Integer.parseInt(screen.getAttribute("logicalScreenHeight")));
                BufferedImage canvas = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                Graphics2D graphics = canvas.createGraphics();
                graphics.setBackground(new Color(0, 0, 0, 0));

                List<int[]> frames = new ArrayList<>(count);
                List<Integer> delays = new ArrayList<>(count);
                // Canvas saved before a restoreToPrevious frame draws, and restored after that
                // frame's snapshot.
                BufferedImage backup = null;

                for (int i = 0; i < count; i++) {
                    BufferedImage frame = reader.read(i);
                    IIOMetadata metadata = reader.getImageMetadata(i);
                    String disposal = getDisposalMethod(metadata);
                    int[] offset = getFrameOffset(metadata);
                    // One delay is added per frame, keeping delays aligned with frames so
                    // hasNativeTiming holds for multi-frame GIFs.
                    delays.add(getDelayMs(metadata));

                    // The backup is taken before the frame is drawn, so restoring returns the
                    // canvas to its earlier state.
                    if ("restoreToPrevious".equals(disposal) && backup == null) {
                        backup = deepCopy(canvas);
                    }

                    graphics.setComposite(AlphaComposite.SrcOver);
                    graphics.drawImage(frame, offset[0], offset[1], null);

                    // The snapshot comes before disposal, so each recorded frame shows its own
                    // drawing.
                    frames.add(canvas.getRGB(0, 0, width, height, null, 0, width));

                    if ("restoreToBackgroundColor".equals(disposal)) {
                        // The Clear composite turns the frame's rectangle fully transparent.
                        graphics.setComposite(AlphaComposite.Clear);
                        graphics.fillRect(offset[0], offset[1], frame.getWidth(), frame.getHeight());
                        graphics.setComposite(AlphaComposite.SrcOver);
                    } else if ("restoreToPrevious".equals(disposal) && backup != null) {
                        // The Src composite replaces pixels, alpha included, so transparent areas
                        // in the backup overwrite what the frame drew.
                        graphics.setComposite(AlphaComposite.Src);
                        graphics.drawImage(backup, 0, 0, null);
                        graphics.setComposite(AlphaComposite.SrcOver);
                        backup = null;
                    }
                }

                graphics.dispose();

                int[] delayArr = delays.stream().mapToInt(Integer::intValue).toArray();
                GifAnimation anim = new GifAnimation(frames.toArray(int[][]::new), delayArr, width, height);
                AnimatedShields.LOGGER.info("Loaded GIF {} ({} frames, {}x{}, ~{} fps, {} ms loop)",
                        label, frames.size(), width, height, anim.suggestedFps(), anim.totalDurationMs());
                return anim;
            } finally {
                reader.dispose();
            }
        }
    }

    /**
     * Reads the delay in hundredths of a second and converts it to ms with a 20 ms floor: 5
     * becomes 50 ms, while 1 becomes 10 and is raised to 20. A missing extension or an unparsable
     * value also falls back to the default.
     */
    private static int getDelayMs(IIOMetadata metadata) {
        try {
            IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(metadata.getNativeMetadataFormatName());
            IIOMetadataNode gce = getNode(root, "GraphicControlExtension");
            if (gce == null) {
                return DEFAULT_DELAY_MS;
            }
            String raw = gce.getAttribute("delayTime");
            int centis = Integer.parseInt(raw);
            if (centis <= 0) {
                // A zero or negative delay falls back to the default.
                return DEFAULT_DELAY_MS;
            }
            return Math.max(20, centis * 10);
        } catch (Exception e) {
            return DEFAULT_DELAY_MS;
        }
    }

    /**
     * Copies into a new ARGB image, so later drawing on the canvas leaves the backup unchanged.
     */
    private static BufferedImage deepCopy(BufferedImage src) {
        BufferedImage copy = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = copy.createGraphics();
        g.drawImage(src, 0, 0, null);
        g.dispose();
        return copy;
    }

    /**
     * Returns "none" when the frame has no graphic control extension or its metadata cannot be
     * read.
     */
    private static String getDisposalMethod(IIOMetadata metadata) {
        try {
            IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(metadata.getNativeMetadataFormatName());
            IIOMetadataNode gce = getNode(root, "GraphicControlExtension");
            if (gce == null) {
                return "none";
            }
            String disposal = gce.getAttribute("disposalMethod");
            return disposal == null ? "none" : disposal;
        } catch (Exception e) {
            return "none";
        }
    }

    /**
     * Frame position on the canvas; it stays at (0, 0) when the descriptor is missing or
     * unparsable.
     */
    private static int[] getFrameOffset(IIOMetadata metadata) {
        int[] xy = new int[]{0, 0};
        try {
            IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(metadata.getNativeMetadataFormatName());
            IIOMetadataNode desc = getNode(root, "ImageDescriptor");
            if (desc != null) {
                xy[0] = Integer.parseInt(desc.getAttribute("imageLeftPosition"));
                xy[1] = Integer.parseInt(desc.getAttribute("imageTopPosition"));
            }
        } catch (Exception ignored) {
        }
        return xy;
    }

    /**
     * Checks direct children first, matching the name case-insensitively, then searches each
     * child's subtree depth-first; returns null when nothing matches.
     */
    private static IIOMetadataNode getNode(IIOMetadataNode root, String name) {
        for (int i = 0; i < root.getLength(); i++) {
            if (root.item(i).getNodeName().equalsIgnoreCase(name)) {
                return (IIOMetadataNode) root.item(i);
            }
        }
        for (int i = 0; i < root.getLength(); i++) {
            if (root.item(i) instanceof IIOMetadataNode child) {
                IIOMetadataNode found = getNode(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
