/*
 * Builds the local player's animated shield texture. A base shield image is upscaled 32 times and
 * its panel slot is painted white. Each GIF frame, pre-scaled to the slot, is stamped over a copy
 * of the base and uploaded to one registered dynamic texture. reload decodes and screens the GIF,
 * and it must succeed before tick does anything. tick picks the frame for the current animation
 * time and uploads only when the frame changes; all state is static and shared by callers.
 */
package org.teltelio.net.animatedshields.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;

import org.teltelio.net.animatedshields.AnimatedShields;
import org.teltelio.net.animatedshields.ModConfig;
import org.teltelio.net.animatedshields.client.gif.GifAnimation;
import org.teltelio.net.animatedshields.content.ContentGuard;

public final class AnimatedShieldTextureManager {
    public static final Identifier TEXTURE_ID =
            Identifier.fromNamespaceAndPath(AnimatedShields.MOD_ID, "textures/entity/shield_animated_runtime.png");
    public static final Identifier BASE_TEXTURE_ID =
            Identifier.fromNamespaceAndPath(AnimatedShields.MOD_ID, "textures/entity/shield_animated_base.png");

    /**
     * Panel slot in base-texture pixels; the HD slot is these values times SCALE, which gives an
     * origin of 64,64 and a size of 320x640.
     */
    public static final int SLOT_X = 2;
    public static final int SLOT_Y = 2;
    public static final int SLOT_W = 10;
    public static final int SLOT_H = 20;

    /** Upscale factor applied to the base texture and the panel slot. */
    public static final int SCALE = 32;

    private static DynamicTexture dynamicTexture;
    /**
     * Upscaled base with the slot cleared; it is kept apart from the dynamic texture so every
     * frame starts from clean pixels.
     */
    private static NativeImage baseImageHd;
    private static GifAnimation animation;
    /**
     * One ARGB array per frame, row-major, SLOT_W*SCALE by SLOT_H*SCALE, which is 204800 values.
     */
    private static int[][] panelFrames;
    /**
     * -1 matches no frame index, so the first update after reload always stamps.
     */
    private static int lastFrameIndex = -1;
    /**
     * Path the current frames were decoded from; a different gifPath triggers a fresh decode.
     */
    private static String loadedPath = "";
    private static boolean ready;

    private AnimatedShieldTextureManager() {
    }

    /**
     * Also requires hasGif, so disabling the config or losing the file stops the animation at
     * once, without a reload.
     */
    public static boolean isReady() {
        return ready && ModConfig.get().hasGif() && panelFrames != null && panelFrames.length > 0;
    }

    public static int loadedFrameCount() {
        return panelFrames == null ? 0 : panelFrames.length;
    }

    public static void reload() {
        // Cleared first so any failure below leaves the manager not ready.
        ready = false;
        lastFrameIndex = -1;

        try {
            ensureBaseLoaded();
            ensureTextureRegistered();

            ModConfig config = ModConfig.get();
            // With no GIF, the plain base is shown and the manager stays not ready.
            if (!config.hasGif()) {
                animation = null;
                panelFrames = null;
                loadedPath = "";
                copyBaseToDynamic();
                upload();
                return;
            }

            String path = config.gifPath;
            // Decodes only when nothing is loaded or the path changed; otherwise the existing
            // frames are just restamped.
            if (animation == null || !path.equals(loadedPath) || panelFrames == null) {
                GifAnimation candidate = GifAnimation.load(Path.of(path));
                // Every raw frame is screened before anything is kept. A blocked image also erases
                // gifPath and saves the config, so hasGif turns false and the image is not loaded
                // again.
                if (ContentGuard.isBlocked(framesOf(candidate), candidate.width(), candidate.height())) {
                    AnimatedShields.LOGGER.warn("Blocked explicit shield image: {}", path);
                    animation = null;
                    panelFrames = null;
                    loadedPath = "";
                    config.gifPath = "";
                    ModConfig.save();
                    copyBaseToDynamic();
                    upload();
                    notifyBlocked();
                    return;
                }
                animation = candidate;
                // Frames are scaled to the HD slot size once here, so tick only copies pixels.
                panelFrames = animation.rasterizeCover(SLOT_W * SCALE, SLOT_H * SCALE);
                loadedPath = path;
                // With autoFps, the GIF's suggested rate overwrites the stored fps and is
                // persisted.
                if (config.autoFps) {
                    config.fps = animation.suggestedFps();
                    ModConfig.save();
                }
                AnimatedShields.LOGGER.info(
                        "Pre-scaled GIF to panel {}x{} ({} fps, auto={})",
                        SLOT_W * SCALE, SLOT_H * SCALE, config.fps, config.autoFps);
            }

            update(true);
            ready = panelFrames != null && panelFrames.length > 0;
        } catch (Exception exception) {
            AnimatedShields.LOGGER.error("Failed to reload animated shield texture", exception);
            animation = null;
            panelFrames = null;
            loadedPath = "";
            ready = false;
        }
    }

    public static void tick() {
        if (!isReady()) {
            return;
        }
        update(false);
    }

    private static void update(boolean force) {
        if (dynamicTexture == null || baseImageHd == null || panelFrames == null || panelFrames.length == 0) {
            return;
        }

        ModConfig config = ModConfig.get();
        long now = AnimationClock.timeMs();
        int frameIndex;

        // Native GIF timing is used only with autoFps on; otherwise frames step at a fixed rate.
        if (config.autoFps && animation != null && animation.hasNativeTiming()) {
            frameIndex = animation.frameIndexAt(now);
        } else {
            int fps = Math.max(1, config.fps);
            // At a fixed rate, fps 10 gives 100 ms per frame, so at now=2350 ms the index is 23;
            // with 8 frames that wraps to 7. Integer division makes 60 fps step every 16 ms.
            frameIndex = (int) ((now / Math.max(1L, 1000L / fps)) % panelFrames.length);
        }

        if (!force && frameIndex == lastFrameIndex) {
            return;
        }
        lastFrameIndex = frameIndex;

        NativeImage pixels = dynamicTexture.getPixels();
        if (pixels == null) {
            return;
        }

        // Restores the whole base first, then overwrites the slot with the frame.
        pixels.copyFrom(baseImageHd);
        stampPanel(pixels, panelFrames[lastFrameIndex]);
        upload();
    }

    /**
     * Frame rate to report: the GIF's own suggestion when it has native timing, otherwise the
     * configured fps, at least 1.
     */
    public static int detectedFps() {
        if (animation != null && animation.hasNativeTiming()) {
            return animation.suggestedFps();
        }
        return Math.max(1, ModConfig.get().fps);
    }

    /**
     * Composites the pixel onto white so the result is fully opaque; transparent areas become white.
     */
    static int flattenOntoWhite(int argb) {
        int a = (argb >>> 24) & 0xFF;
        if (a == 255) {
            return argb;
        }
        int r = (argb >>> 16) & 0xFF;
        int g = (argb >>> 8) & 0xFF;
        int b = argb & 0xFF;
        // Blends over white: a=128 with r=0 gives (0*128 + 255*127)/255 = 127.
        r = (r * a + 255 * (255 - a)) / 255;
        g = (g * a + 255 * (255 - a)) / 255;
        b = (b * a + 255 * (255 - a)) / 255;
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * Expects panelArgb in row-major order with exactly the HD slot size, and writes every slot
     * pixel over the white fill.
     */
    private static void stampPanel(NativeImage target, int[] panelArgb) {
        int slotX = SLOT_X * SCALE;
        int slotY = SLOT_Y * SCALE;
        int slotW = SLOT_W * SCALE;
        int slotH = SLOT_H * SCALE;

        for (int y = 0; y < slotH; y++) {
            for (int x = 0; x < slotW; x++) {
                int flattened = flattenOntoWhite(panelArgb[y * slotW + x]);
                target.setPixel(slotX + x, slotY + y, flattened);
            }
        }
    }

    /**
     * Re-reads the base resource on every reload, but rebuilds the HD copy only when its expected
     * size changed, closing the old image first. It throws when the resource is absent, and reload
     * catches that.
     */
    private static void ensureBaseLoaded() throws Exception {
        Minecraft client = Minecraft.getInstance();
        Optional<Resource> resource = client.getResourceManager().getResource(BASE_TEXTURE_ID);
        if (resource.isEmpty()) {
            throw new IllegalStateException("Missing base shield texture: " + BASE_TEXTURE_ID);
        }

        NativeImage lowRes;
        try (InputStream inputStream = resource.get().open()) {
            lowRes = NativeImage.read(inputStream);
        }

        int expectedW = lowRes.getWidth() * SCALE;
        if (baseImageHd == null
                || baseImageHd.getWidth() != expectedW
                || baseImageHd.getHeight() != lowRes.getHeight() * SCALE) {
            if (baseImageHd != null) {
                baseImageHd.close();
                baseImageHd = null;
            }
            baseImageHd = upscaleNearest(lowRes, SCALE);
            // The slot shows opaque white while no GIF frame is stamped.
            clearSlot(baseImageHd);
        }
        lowRes.close();
    }

    /** Nearest-neighbour upscale by the given factor. */
    static NativeImage upscaleNearest(NativeImage src, int scale) {
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        int[] pixels = src.getPixels();
        NativeImage dst = new NativeImage(srcW * scale, srcH * scale, true);

        for (int y = 0; y < srcH * scale; y++) {
            // Each output pixel copies source pixel (x/scale, y/scale); with scale 32, output (70,
            // 5) reads source (2, 0).
            int syBase = (y / scale) * srcW;
            for (int x = 0; x < srcW * scale; x++) {
                int srcPixel = pixels[syBase + (x / scale)];
                dst.setPixel(x, y, srcPixel);
            }
        }
        return dst;
    }

    private static void clearSlot(NativeImage image) {
        image.fillRect(SLOT_X * SCALE, SLOT_Y * SCALE, SLOT_W * SCALE, SLOT_H * SCALE, 0xFFFFFFFF);
    }

    /**
     * Keeps the registered texture when its size matches the HD base. Otherwise it releases that
     * texture and registers a new one under TEXTURE_ID, seeded with a copy of the base. Must run
     * after ensureBaseLoaded, which sets baseImageHd.
     */
    private static void ensureTextureRegistered() {
        int w = baseImageHd.getWidth();
        int h = baseImageHd.getHeight();

        if (dynamicTexture != null) {
            NativeImage existing = dynamicTexture.getPixels();
            boolean sizeOk = existing != null && existing.getWidth() == w && existing.getHeight() == h;
            if (sizeOk) {
                return;
            }
            Minecraft.getInstance().getTextureManager().release(TEXTURE_ID);
            dynamicTexture = null;
        }

        NativeImage image = new NativeImage(w, h, true);
        image.copyFrom(baseImageHd);
        dynamicTexture = new DynamicTexture(TEXTURE_ID::toString, image);
        Minecraft.getInstance().getTextureManager().register(TEXTURE_ID, dynamicTexture);
    }

    private static void copyBaseToDynamic() {
        NativeImage pixels = dynamicTexture.getPixels();
        if (pixels != null && baseImageHd != null) {
            pixels.copyFrom(baseImageHd);
        }
    }

    private static void upload() {
        dynamicTexture.upload();
    }

    /**
     * Collects raw frames for ContentGuard before the animation is accepted.
     */
    private static int[][] framesOf(GifAnimation anim) {
        int[][] frames = new int[anim.frameCount()][];
        for (int i = 0; i < anim.frameCount(); i++) {
            frames[i] = anim.frame(i);
        }
        return frames;
    }

    private static void notifyBlocked() {
        Minecraft client = Minecraft.getInstance();
        if (client.player != null) {
            client.player.sendSystemMessage(Component.translatable("message.animated_shields.content_blocked"));
        }
    }
}
