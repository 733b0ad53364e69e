/*
 * Decodes gallery previews on a pool of daemon worker threads and hands each result back to the
 * client thread through Minecraft.execute. Thumbnails take one decoded frame, scale it to cover a
 * 192x192 square and flatten it onto the panel colour. Animations are built only for .gif files
 * with more than one frame, by rasterizing every frame through GifAnimation and flattening each
 * one; anything else yields AnimData(null). On the client side, createTexture registers a
 * NativeImage-backed texture under a textureId, and uploadFrame later overwrites its pixels and
 * re-uploads them. Every pixel array is row-major and exactly PREVIEW_SIZE * PREVIEW_SIZE long.
 */
package org.teltelio.net.animatedshields.client.gui;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

import org.teltelio.net.animatedshields.AnimatedShields;
import org.teltelio.net.animatedshields.client.gif.GifAnimation;

/** Decodes thumbnails (first frame only) and animation frames off the render thread. */
final class GalleryPreviewLoader {
	/** Preview tile side length in pixels. */
	static final int PREVIEW_SIZE = 192;
	/** Animation playback rate for the gallery preview. */
	static final int PREVIEW_FPS = 12;

	/** Daemon worker pool for decode jobs, at least two threads. */
	private static final ExecutorService WORKERS = Executors.newFixedThreadPool(
		Math.max(2, Runtime.getRuntime().availableProcessors() / 2),
		r -> {
			// Daemon threads do not keep the JVM alive, so queued or running decodes never block
			// the game from exiting.
			Thread t = new Thread(r, "AnimatedShields-Gallery");
			t.setDaemon(true);
			return t;
		});

	private GalleryPreviewLoader() {}

	record ThumbData(int[] firstFrameArgb) {}

	/**
	 * @param framesArgb pre-flattened 0xAARRGGBB frames (alpha forced opaque); null when not animated
	 */
	record AnimData(int[][] framesArgb) {
		/**
		 * False for null or single-frame data, so callers can treat a one-frame GIF the same as a
		 * still image.
		 */
		boolean animated() {
			return framesArgb != null && framesArgb.length > 1;
		}
	}

	/** Decodes only the first frame, not the full animation. */
	static void loadThumbnailAsync(Path file, Consumer<ThumbData> onReady) {
		WORKERS.execute(() -> {
			try {
				BufferedImage first = readFirstFrameOnly(file);
				// A null image means no reader could decode the file; the callback is then never
				// invoked.
				if (first == null) {
					return;
				}
				int[] argb = scaleCoverToArgb(first, PREVIEW_SIZE, PREVIEW_SIZE);
				// The pixel array is built on the worker, and only the callback runs on the client
				// thread.
				Minecraft.getInstance().execute(() -> onReady.accept(new ThumbData(argb)));
			} catch (Exception e) {
				// Thumbnail failures are only logged and onReady is not called, unlike
				// loadAnimationAsync, which always answers.
				AnimatedShields.LOGGER.warn("Failed thumbnail: {}", file, e);
			}
		});
	}

	static void loadAnimationAsync(Path file, Consumer<AnimData> onReady) {
		WORKERS.execute(() -> {
			try {
				String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
				// Non-GIF files are never treated as animated; they get AnimData(null) without
				// being decoded.
				if (!name.endsWith(".gif")) {
					Minecraft.getInstance().execute(() -> onReady.accept(new AnimData(null)));
					return;
				}
				GifAnimation animation = GifAnimation.load(file);
				if (animation.frameCount() <= 1) {
					Minecraft.getInstance().execute(() -> onReady.accept(new AnimData(null)));
					return;
				}
				int[][] coverFrames = animation.rasterizeCover(PREVIEW_SIZE, PREVIEW_SIZE);
				int[][] flattened = new int[coverFrames.length][];
				for (int i = 0; i < coverFrames.length; i++) {
					flattened[i] = flattenOntoPanel(coverFrames[i]);
				}
				Minecraft.getInstance().execute(() -> onReady.accept(new AnimData(flattened)));
			} catch (Exception e) {
				AnimatedShields.LOGGER.warn("Failed animation load: {}", file, e);
				// Errors still deliver AnimData(null), so the caller always receives exactly one
				// callback per request.
				Minecraft.getInstance().execute(() -> onReady.accept(new AnimData(null)));
			}
		});
	}

	static DynamicTexture createTexture(int[] firstFrameArgb, Identifier id) {
		// The image is always PREVIEW_SIZE square, matching the length writeFrame expects.
		NativeImage image = new NativeImage(PREVIEW_SIZE, PREVIEW_SIZE, true);
		writeFrame(image, firstFrameArgb);
		DynamicTexture texture = new DynamicTexture(id::toString, image);
		Minecraft.getInstance().getTextureManager().register(id, texture);
		return texture;
	}

	/**
	 * The slot prefix keeps ids distinct when two slots show files with the same name.
	 */
	static Identifier textureId(int slot, Path file) {
		return Identifier.fromNamespaceAndPath(AnimatedShields.MOD_ID,
			"gallery_preview/" + slot + "_" + sanitize(file.getFileName().toString()));
	}

	/**
	 * Expects argb to hold at least 192 * 192 = 36864 values in row-major order; a shorter array
	 * throws ArrayIndexOutOfBoundsException.
	 */
	static void writeFrame(NativeImage image, int[] argb) {
		int i = 0;
		for (int y = 0; y < PREVIEW_SIZE; y++) {
			for (int x = 0; x < PREVIEW_SIZE; x++) {
				image.setPixel(x, y, argb[i++]);
			}
		}
	}

	static void uploadFrame(DynamicTexture texture, int[] argb) {
		NativeImage image = texture.getPixels();
		// A texture with no CPU-side pixels is skipped, so nothing is uploaded.
		if (image == null) {
			return;
		}
		writeFrame(image, argb);
		texture.upload();
	}

	private static BufferedImage readFirstFrameOnly(Path file) throws IOException {
		String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
		if (name.endsWith(".gif")) {
			try (ImageInputStream stream = ImageIO.createImageInputStream(file.toFile())) {
				if (stream == null) {
					return null;
				}
				Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("gif");
				if (!readers.hasNext()) {
					// Without a registered GIF reader, falls back to ImageIO.read, which returns
					// null when nothing can decode the file.
					return ImageIO.read(file.toFile());
				}
				ImageReader reader = readers.next();
				try {
					// seekForwardOnly and ignoreMetadata are both true, and only index 0 is read,
					// so later GIF frames are never decoded.
					reader.setInput(stream, true, true);
					return reader.read(0);
				} finally {
					reader.dispose();
				}
			}
		}
		return ImageIO.read(file.toFile());
	}

	private static int[] scaleCoverToArgb(BufferedImage source, int targetW, int targetH) {
		BufferedImage dst = new BufferedImage(targetW, targetH, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = dst.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Uses the same colour that flattenOntoPanel blends toward, so letterboxed or transparent
		// areas look uniform.
		g.setColor(new Color(26, 26, 34));
		g.fillRect(0, 0, targetW, targetH);
		// Takes the larger scale factor so the image fills both sides and the overflow is cropped.
		// For a 384x192 source: cover = max(0.5, 1.0) = 1.0, drawW = 384, drawH = 192, ox = -96,
		// oy = 0, so 96 columns are cut from each side.
		double cover = Math.max((double) targetW / source.getWidth(), (double) targetH / source.getHeight());
		int drawW = (int) Math.ceil(source.getWidth() * cover);
		int drawH = (int) Math.ceil(source.getHeight() * cover);
		int ox = (targetW - drawW) / 2;
		int oy = (targetH - drawH) / 2;
		g.drawImage(source, ox, oy, drawW, drawH, null);
		g.dispose();
		int[] pixels = dst.getRGB(0, 0, targetW, targetH, null, 0, targetW);
		return flattenOntoPanel(pixels);
	}

	/** Blends partial-alpha pixels onto the panel colour and makes every pixel fully opaque. */
	private static int[] flattenOntoPanel(int[] argb) {
		int[] out = new int[argb.length];
		for (int i = 0; i < argb.length; i++) {
			int c = argb[i];
			int a = (c >>> 24) & 0xFF;
			int r = (c >>> 16) & 0xFF;
			int gr = (c >>> 8) & 0xFF;
			int b = c & 0xFF;
			if (a < 255) {
				// Integer blend toward (26, 26, 34): for a = 128 and r = 255, (255*128 + 26*127) /
				// 255 = 140. A fully transparent pixel becomes exactly the panel colour.
				r = (r * a + 26 * (255 - a)) / 255;
				gr = (gr * a + 26 * (255 - a)) / 255;
				b = (b * a + 34 * (255 - a)) / 255;
			}
			out[i] = 0xFF000000 | (r << 16) | (gr << 8) | b;
		}
		return out;
	}

	private static String sanitize(String name) {
		// Lowercases the name and turns every character outside a-z, 0-9, '.', '_' and '-' into
		// '_', so "My Shield.GIF" becomes "my_shield.gif", a valid Identifier path.
		return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9._-]", "_");
	}
}
