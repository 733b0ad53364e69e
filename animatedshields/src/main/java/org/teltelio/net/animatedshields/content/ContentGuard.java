/*
 * Decides whether an image looks explicit from its pixel colors alone. Opaque pixels are sampled
 * on a grid, counted as skin by color rules, and the skin shares of the whole image, its center,
 * upper, lower and bottom bands and an 8 by 8 cell grid are compared with fixed minimums. Encoded
 * bytes first pass a header size check that refuses any side over MAX_SIDE. GIFs are then
 * composited frame by frame on a canvas and a sample of the shown frames is screened, while other
 * formats are decoded once. Already decoded ARGB frames can be screened directly.
 */
package org.teltelio.net.animatedshields.content;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.teltelio.net.animatedshields.AnimatedShields;

public final class ContentGuard {
    /**
     * Sets the frame sampling step as the frame count divided by this, at least 1; with 20 frames
     * the step is 2, so frames 0, 2, ..., 18 and the last are tested, and under 16 frames every
     * frame is tested.
     */
    private static final int MAX_FRAMES_TO_SCAN = 8;
    /**
     * Every second column of every second row is sampled, so about a quarter of the pixels are
     * read.
     */
    private static final int PIXEL_STRIDE = 2;
    /**
     * The image is split into GRID by GRID cells for the skinGrid share; the last row and column
     * of cells absorb leftover pixels.
     */
    private static final int GRID = 8;
    /** The longest side screened; a larger image is refused rather than allocated. */
    private static final int MAX_SIDE = 4096;

    /**
     * Minimum skin shares that frameLooksExplicit requires of the whole image, center, lower half,
     * grid and bottom band; all must be met together.
     */
    private static final float FULL_MIN = 0.55F;
    private static final float CENTER_MIN = 0.55F;
    private static final float LOWER_MIN = 0.55F;
    private static final float GRID_MIN = 0.48F;
    private static final float BOTTOM_MIN = 0.50F;

    private ContentGuard() {
    }

    /**
     * Both isBlocked overloads return false at once when this returns false.
     */
    public static boolean isEnforced() {
        // Screening is always on in this build.
        return true;
    }

    /**
     * Returns false for null or empty input, and for any exception in decoding or scanning, which
     * is logged at debug level; true only when analyzeBytes finds an oversize header or a flagged
     * frame.
     */
    public static boolean isBlocked(byte[] imageBytes) {
        if (!isEnforced() || imageBytes == null || imageBytes.length == 0) {
            return false;
        }

        try {
            return analyzeBytes(imageBytes);
        } catch (Exception e) {
            AnimatedShields.LOGGER.debug("Content scan skipped: {}", e.toString());
            return false;
        }
    }

    /**
     * Each frame must be a row-major ARGB array of at least width * height entries. Frames are
     * sampled at the MAX_FRAMES_TO_SCAN step and the last frame is tested too, so an animation
     * ending on a flagged frame is caught.
     */
    public static boolean isBlocked(int[][] framesArgb, int width, int height) {
        if (!isEnforced() || framesArgb == null || framesArgb.length == 0 || width <= 0 || height <= 0) {
            return false;
        }

        int step = Math.max(1, framesArgb.length / MAX_FRAMES_TO_SCAN);
        for (int i = 0; i < framesArgb.length; i += step) {
            if (frameLooksExplicit(framesArgb[i], width, height)) {
                return true;
            }
        }
        if (framesArgb.length > 1) {
            return frameLooksExplicit(framesArgb[framesArgb.length - 1], width, height);
        }
        return false;
    }

    private static boolean analyzeBytes(byte[] data) throws Exception {
        // A header may declare a size that no allocation can hold, whatever the file's length:
        // such an image is refused before its pixels are read.
        if (declaresOversize(data)) {
            return true;
        }
        // GIFs take the compositing path because their later frames may only patch part of the
        // picture.
        if (looksLikeGif(data)) {
            return analyzeGifComposited(data);
        }

        BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
        // ImageIO.read returns null when no installed reader recognizes the bytes; such data is
        // let through.
        if (image == null) {
            return false;
        }
        // toArgb returns an image already of TYPE_INT_ARGB as it is and otherwise draws it into a
        // new one.
        BufferedImage argb = toArgb(image);
        int[] pixels = argb.getRGB(0, 0, argb.getWidth(), argb.getHeight(), null, 0, argb.getWidth());
        return frameLooksExplicit(pixels, argb.getWidth(), argb.getHeight());
    }

    /**
     * Replays the GIF as a player would: each frame is drawn over the canvas at its offset,
     * sampled canvases are screened, then the frame's disposal method is applied before the next
     * one. Returns true on the first flagged canvas or a canvas side over MAX_SIDE, false
     * otherwise.
     */
    private static boolean analyzeGifComposited(byte[] data) throws Exception {
        try (ImageInputStream stream = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
            if (stream == null) {
                return false;
            }

            Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("gif");
            if (!readers.hasNext()) {
                return false;
            }

            ImageReader reader = readers.next();
            try {
                reader.setInput(stream, false, false);
                // getNumImages(true) reads through the stream to count frames; a GIF with none
                // passes.
                int count = reader.getNumImages(true);
                if (count <= 0) {
                    return false;
                }

                // The canvas is the logical screen, which the later frames of an optimized GIF fill
                // beyond the first.
                IIOMetadataNode screen = findNode((IIOMetadataNode) reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
                // Example: a 100 by 50 first frame on a 120 by 80 logical screen gives a 120 by 80
                // canvas.
                int width = Math.max(reader.getWidth(0), Integer.parseInt(screen.getAttribute("logicalScreenWidth")));
                int height = Math.max(reader.getHeight(0), Integer.parseInt(screen.getAttribute("logicalScreenHeight")));
                if (width > MAX_SIDE || height > MAX_SIDE) {
                    return true;
                }
                // A new ARGB image starts fully transparent, so areas no frame has painted are
                // skipped by the scanners' alpha test.
                BufferedImage canvas = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                Graphics2D graphics = canvas.createGraphics();
                graphics.setBackground(new Color(0, 0, 0, 0));

                BufferedImage backup = null;
                int step = Math.max(1, count / MAX_FRAMES_TO_SCAN);

                for (int i = 0; i < count; i++) {
                    BufferedImage frame = reader.read(i);
                    IIOMetadata metadata = reader.getImageMetadata(i);
                    String disposal = getDisposalMethod(metadata);
                    int[] offset = getFrameOffset(metadata);

                    // The canvas is saved before a restoreToPrevious frame is drawn, so the state
                    // under it can be put back after screening; backup is reset once restored, so
                    // the next such frame saves afresh.
                    if ("restoreToPrevious".equals(disposal) && backup == null) {
                        backup = deepCopy(canvas);
                    }

                    // SrcOver lets transparent pixels of the frame keep what earlier frames left,
                    // which is how partial GIF frames build up the picture.
                    graphics.setComposite(AlphaComposite.SrcOver);
                    graphics.drawImage(frame, offset[0], offset[1], null);

                    // Screening happens after drawing and before disposal, so it sees the frame as
                    // it is displayed.
                    if (i % step == 0 || i == count - 1) {
                        int[] argb = canvas.getRGB(0, 0, width, height, null, 0, width);
                        if (frameLooksExplicit(argb, width, height)) {
                            // Graphics is released before the early return; the finally block only
                            // releases the reader.
                            graphics.dispose();
                            return true;
                        }
                    }

                    // Background disposal is applied as clearing the frame's own rectangle at its
                    // offset to transparent.
                    if ("restoreToBackgroundColor".equals(disposal)) {
                        graphics.setComposite(AlphaComposite.Clear);
                        graphics.fillRect(offset[0], offset[1], frame.getWidth(), frame.getHeight());
                        graphics.setComposite(AlphaComposite.SrcOver);
                    } else if ("restoreToPrevious".equals(disposal) && backup != null) {
                        graphics.setComposite(AlphaComposite.Src);
                        graphics.drawImage(backup, 0, 0, null);
                        graphics.setComposite(AlphaComposite.SrcOver);
                        backup = null;
                    }
                }

                graphics.dispose();
            } finally {
                reader.dispose();
            }
        }

        return false;
    }

    /** True when the header declares an image, or one of its frames, wider or taller than MAX_SIDE. */
    static boolean declaresOversize(byte[] data) throws IOException {
        // Package-private so NsfwImagePrep applies the same limit before it decodes.
        try (ImageInputStream stream = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(stream);
            // Unrecognized data yields false, leaving the later decode to decide.
            if (!readers.hasNext()) {
                return false;
            }
            ImageReader reader = readers.next();
            try {
                // Metadata is ignored, since only each frame's declared width and height are
                // queried.
                reader.setInput(stream, false, true);
                for (int i = 0, count = reader.getNumImages(true); i < count; i++) {
                    if (reader.getWidth(i) > MAX_SIDE || reader.getHeight(i) > MAX_SIDE) {
                        return true;
                    }
                }
                return false;
            } finally {
                reader.dispose();
            }
        }
    }

    /**
     * Rejections come first: a frame with at least 16% greenish or 20% bluish pixels, with more
     * skin above the 40% line than in the lower half by over 0.06, or with under 42% skin in the
     * bottom band passes at once. Otherwise every share must reach its minimum. Pixels in the
     * dominant flat flesh-colored bucket are left out of skin, so a plain skin-toned fill alone
     * does not trip the test.
     */
    private static boolean frameLooksExplicit(int[] pixels, int width, int height) {
        int fillKey = dominantFlatFleshFill(pixels, width, height);
        Metrics m = measure(pixels, width, height, fillKey);

        if (m.greenShare >= 0.16F || m.blueShare >= 0.20F) {
            return false;
        }

        if (m.upperSkin > m.lowerSkin + 0.06F) {
            return false;
        }

        if (m.bottomSkin < 0.42F) {
            return false;
        }

        // Example: full 0.60, center 0.62, lower 0.58, bottom 0.55, grid 0.50 and upper 0.57 pass;
        // with upper 0.61 the last clause fails, since 0.58 + 0.02 < 0.61.
        return m.fullSkin >= FULL_MIN
                && m.centerSkin >= CENTER_MIN
                && m.lowerSkin >= LOWER_MIN
                && m.bottomSkin >= BOTTOM_MIN
                && m.skinGrid >= GRID_MIN
                && m.lowerSkin + 0.02F >= m.upperSkin;
    }

    /**
     * Builds a histogram of flesh-like colors over the 512 quantized buckets and returns the
     * fullest bucket if it holds at least 14% of the sampled opaque pixels, else -1. Fewer than 64
     * opaque samples also give -1. On equal counts the lowest bucket index is kept.
     */
    private static int dominantFlatFleshFill(int[] pixels, int width, int height) {
        int[] hist = new int[512];
        int opaque = 0;

        for (int y = 0; y < height; y += PIXEL_STRIDE) {
            int row = y * width;
            for (int x = 0; x < width; x += PIXEL_STRIDE) {
                int argb = pixels[row + x];
                int a = (argb >>> 24) & 0xFF;
                // Alpha under 40 counts as transparent here and in measure, so such pixels count
                // toward neither part nor whole.
                if (a < 40) {
                    continue;
                }
                opaque++;
                int r = (argb >>> 16) & 0xFF;
                int g = (argb >>> 8) & 0xFF;
                int b = argb & 0xFF;
                if (looksFleshLike(r, g, b)) {
                    hist[quantize(r, g, b)]++;
                }
            }
        }

        if (opaque < 64) {
            return -1;
        }

        int bestKey = -1;
        int bestCount = 0;
        for (int i = 0; i < hist.length; i++) {
            if (hist[i] > bestCount) {
                bestCount = hist[i];
                bestKey = i;
            }
        }
        if (bestKey < 0 || (float) bestCount / opaque < 0.14F) {
            return -1;
        }
        return bestKey;
    }

    /**
     * Keeps the top three bits of each channel, giving a key from 0 to 511; (200, 150, 120) gives
     * 6, 4 and 3, so 6*64 + 4*8 + 3 = 419.
     */
    private static int quantize(int r, int g, int b) {
        return ((r >> 5) << 6) | ((g >> 5) << 3) | (b >> 5);
    }

    /**
     * A key of -1 means there is no dominant fill, so nothing matches.
     */
    private static boolean nearKey(int r, int g, int b, int key) {
        if (key < 0) {
            return false;
        }
        return quantize(r, g, b) == key;
    }

    /**
     * Counts sampled opaque and skin pixels for each region in one pass; the regions overlap. For
     * a 100 by 100 image the center is x and y from 25 to 74, the lower half is y >= 50, the upper
     * band y < 40 and the bottom band y >= 70.
     */
    private static Metrics measure(int[] pixels, int width, int height, int fillKey) {
        int opaque = 0;
        int skin = 0;
        int greenish = 0;
        int blueish = 0;

        int centerSkin = 0;
        int centerOpaque = 0;
        int lowerSkin = 0;
        int lowerOpaque = 0;
        int upperSkin = 0;
        int upperOpaque = 0;
        int bottomSkin = 0;
        int bottomOpaque = 0;

        int cx0 = width / 4;
        int cy0 = height / 4;
        int cx1 = 3 * width / 4;
        int cy1 = 3 * height / 4;
        int ly0 = height / 2;
        int uy1 = (2 * height) / 5;
        int by0 = (7 * height) / 10;

        // For widths under GRID the cell width is clamped to 1 and the columns past GRID - 1 fold
        // into the last cell; with width 100 the cell is 12 wide, and x = 98 maps to 8, which is
        // clamped to 7.
        int cellW = Math.max(1, width / GRID);
        int cellH = Math.max(1, height / GRID);
        int[] cellSkin = new int[GRID * GRID];
        int[] cellOpaque = new int[GRID * GRID];

        for (int y = 0; y < height; y += PIXEL_STRIDE) {
            int row = y * width;

            for (int x = 0; x < width; x += PIXEL_STRIDE) {
                int argb = pixels[row + x];
                int a = (argb >>> 24) & 0xFF;
                if (a < 40) {
                    continue;
                }

                int r = (argb >>> 16) & 0xFF;
                int g = (argb >>> 8) & 0xFF;
                int b = argb & 0xFF;
                opaque++;

                // Greenish and bluish shares feed the early rejections in frameLooksExplicit.
                if (g > r + 18 && g > b + 12) {
                    greenish++;
                }
                if (b > r + 22 && b > g + 8) {
                    blueish++;
                }

                boolean flesh = isFlesh(r, g, b) && !nearKey(r, g, b, fillKey);
                if (flesh) {
                    skin++;
                }

                if (x >= cx0 && x < cx1 && y >= cy0 && y < cy1) {
                    centerOpaque++;
                    if (flesh) {
                        centerSkin++;
                    }
                }
                if (y >= ly0) {
                    lowerOpaque++;
                    if (flesh) {
                        lowerSkin++;
                    }
                }
                if (y < uy1) {
                    upperOpaque++;
                    if (flesh) {
                        upperSkin++;
                    }
                }
                if (y >= by0) {
                    bottomOpaque++;
                    if (flesh) {
                        bottomSkin++;
                    }
                }

                int gx = Math.min(GRID - 1, x / cellW);
                int gy = Math.min(GRID - 1, y / cellH);
                int gi = gy * GRID + gx;
                cellOpaque[gi]++;
                if (flesh) {
                    cellSkin[gi]++;
                }
            }
        }

        int skinCells = 0;
        int liveCells = 0;
        for (int i = 0; i < cellOpaque.length; i++) {
            // Cells with fewer than 8 sampled opaque pixels are ignored; a live cell counts as
            // skin when at least 55% of its samples are.
            if (cellOpaque[i] >= 8) {
                liveCells++;
                if ((float) cellSkin[i] / cellOpaque[i] >= 0.55F) {
                    skinCells++;
                }
            }
        }

        Metrics m = new Metrics();
        m.fullSkin = ratio(skin, opaque);
        m.centerSkin = ratio(centerSkin, centerOpaque);
        m.lowerSkin = ratio(lowerSkin, lowerOpaque);
        m.upperSkin = ratio(upperSkin, upperOpaque);
        m.bottomSkin = ratio(bottomSkin, bottomOpaque);
        m.greenShare = ratio(greenish, opaque);
        m.blueShare = ratio(blueish, opaque);
        m.skinGrid = liveCells == 0 ? 0.0F : (float) skinCells / liveCells;
        return m;
    }

    /**
     * Any region with fewer than 64 sampled opaque pixels scores 0, so an image with under 64
     * opaque samples overall is never flagged.
     */
    private static float ratio(int part, int whole) {
        return whole < 64 ? 0.0F : (float) part / whole;
    }

    /**
     * Wider than isFlesh, so the dominant bucket can be an orange-peach fill such as (240, 180,
     * 100) that isFlesh rejects; skin pixels sharing that bucket are then excluded.
     */
    private static boolean looksFleshLike(int r, int g, int b) {
        return isFlesh(r, g, b) || isOrangePeachFill(r, g, b);
    }

    private static boolean isOrangePeachFill(int r, int g, int b) {
        return r >= 190
                && g >= 130
                && b >= 90
                && r >= g
                && g >= b - 20
                && r - b >= 20;
    }

    /**
     * Rules out low or extreme saturation, dark pixels and a band of saturated orange. It then
     * accepts red-dominant pixels whose JPEG (JFIF) YCbCr chroma lies in a box, unless they are
     * strongly orange, or a pale pink-beige range. Example: (220, 170, 140) has chroma 80, Cb
     * about 104.6 and Cr about 155.4, so it is flesh.
     */
    private static boolean isFlesh(int r, int g, int b) {
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        int chroma = max - min;
        if (chroma < 16 || chroma > 150 || r < 60 || g < 30 || b < 15) {
            return false;
        }
        if (r > 195 && g > 120 && b < 110 && r - b > 100) {
            return false;
        }

        double cb = 128.0 + (-0.168736 * r) + (-0.331264 * g) + (0.5 * b);
        double cr = 128.0 + (0.5 * r) + (-0.418688 * g) + (-0.081312 * b);

        if (cr >= 135.0 && cr <= 175.0 && cb >= 85.0 && cb <= 125.0 && r > g && r > b) {
            if (b < 95 && r - b > 90) {
                return false;
            }
            return true;
        }

        // Second path for pale tones, with red leading green by at least 8 and blue by at least
        // 25, when the chroma box did not accept them.
        if (r >= 220 && g >= 165 && b >= 145 && r >= g && r - b >= 25 && r - g >= 8 && chroma <= 100) {
            return true;
        }

        return false;
    }

    private static BufferedImage toArgb(BufferedImage src) {
        if (src.getType() == BufferedImage.TYPE_INT_ARGB) {
            return src;
        }
        BufferedImage dst = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = dst.createGraphics();
        g.drawImage(src, 0, 0, null);
        g.dispose();
        return dst;
    }

    /**
     * Always returns a new ARGB image, so later drawing on the canvas leaves the saved state
     * untouched.
     */
    private static BufferedImage deepCopy(BufferedImage src) {
        BufferedImage copy = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = copy.createGraphics();
        g.drawImage(src, 0, 0, null);
        g.dispose();
        return copy;
    }

    /**
     * Reads the frame's disposalMethod from its native GIF metadata; a missing extension or any
     * error yields "none", which disposes nothing.
     */
    private static String getDisposalMethod(IIOMetadata metadata) {
        try {
            IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(metadata.getNativeMetadataFormatName());
            IIOMetadataNode gce = findNode(root, "GraphicControlExtension");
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
     * Frame position on the logical screen from its ImageDescriptor; it stays 0, 0 when the
     * descriptor is absent or cannot be parsed.
     */
    private static int[] getFrameOffset(IIOMetadata metadata) {
        int[] xy = {0, 0};
        try {
            IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(metadata.getNativeMetadataFormatName());
            IIOMetadataNode desc = findNode(root, "ImageDescriptor");
            if (desc != null) {
                xy[0] = Integer.parseInt(desc.getAttribute("imageLeftPosition"));
                xy[1] = Integer.parseInt(desc.getAttribute("imageTopPosition"));
            }
        } catch (Exception ignored) {
        }
        return xy;
    }

    /**
     * A direct child with the name, compared case-insensitively, wins over any deeper node;
     * otherwise the first match found depth-first in child order is returned, or null.
     */
    private static IIOMetadataNode findNode(IIOMetadataNode root, String name) {
        for (int i = 0; i < root.getLength(); i++) {
            if (root.item(i).getNodeName().equalsIgnoreCase(name)) {
                return (IIOMetadataNode) root.item(i);
            }
        }
        for (int i = 0; i < root.getLength(); i++) {
            if (root.item(i) instanceof IIOMetadataNode child) {
            IIOMetadataNode found = findNode(child, name);
            if (found != null) {
                return found;
            }
            }
        }
        return null;
    }

    /**
     * Matches the six-byte GIF87a or GIF89a signature.
     */
    private static boolean looksLikeGif(byte[] data) {
        return data.length >= 6
                && data[0] == 'G'
                && data[1] == 'I'
                && data[2] == 'F'
                && data[3] == '8'
                && (data[4] == '7' || data[4] == '9')
                && data[5] == 'a';
    }

    /**
     * Shares from 0 to 1 that measure computes for one frame.
     */
    private static final class Metrics {
        float fullSkin;
        float centerSkin;
        float lowerSkin;
        float upperSkin;
        float bottomSkin;
        float greenShare;
        float blueShare;
        float skinGrid;
    }
}
