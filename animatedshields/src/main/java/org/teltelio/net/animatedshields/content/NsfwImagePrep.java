/*
 * Re-encodes an image as an opaque JPEG before it goes to the detection service: the first frame
 * is decoded, drawn over white into an RGB image and written with ImageIO. When a step cannot be
 * done, including an oversize header found by ContentGuard, the input bytes are returned
 * unchanged, so callers get the original bytes rather than an exception. Null or empty input is
 * returned as it is.
 */
package org.teltelio.net.animatedshields.content;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Normalizes shield images before NSFW API checks (GIF first frame, JPEG re-encode, white flatten).
 */
public final class NsfwImagePrep {
    private NsfwImagePrep() {
    }

    public static byte[] toJpegStill(byte[] imageBytes) {
        if (imageBytes == null || imageBytes.length == 0) {
            return imageBytes;
        }
        try {
            // An image declaring a size no allocation can hold goes to the API as it is.
            BufferedImage image = ContentGuard.declaresOversize(imageBytes) ? null : readFirstFrame(imageBytes);
            if (image == null) {
                return imageBytes;
            }
            BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = rgb.createGraphics();
            // JPEG has no alpha, so the white background color fills transparent areas before
            // encoding.
            g.drawImage(image, 0, 0, Color.WHITE, null);
            g.dispose();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // write returns false when no JPEG writer is available; the original bytes are then
            // returned.
            if (!ImageIO.write(rgb, "jpg", bos)) {
                return imageBytes;
            }
            return bos.toByteArray();
        } catch (Exception e) {
            return imageBytes;
        }
    }

    /**
     * For a GIF only frame 0 is decoded, as stored, without compositing on the logical screen;
     * other formats go through ImageIO.read, which returns null for unrecognized data.
     */
    private static BufferedImage readFirstFrame(byte[] data) throws Exception {
        if (looksLikeGif(data)) {
            try (ImageInputStream stream = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
                if (stream == null) {
                    return null;
                }
                Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("gif");
                if (!readers.hasNext()) {
                    // Without a GIF reader, ImageIO.read decides whether the bytes can be read at
                    // all.
                    return ImageIO.read(new ByteArrayInputStream(data));
                }
                ImageReader reader = readers.next();
                try {
                    // Forward-only with metadata ignored, since only the first frame is needed.
                    reader.setInput(stream, true, true);
                    return reader.read(0);
                } finally {
                    reader.dispose();
                }
            }
        }
        return ImageIO.read(new ByteArrayInputStream(data));
    }

    private static boolean looksLikeGif(byte[] data) {
        return data.length >= 6
                && data[0] == 'G'
                && data[1] == 'I'
                && data[2] == 'F'
                && data[3] == '8'
                && (data[4] == '7' || data[4] == '9')
                && data[5] == 'a';
    }
}
