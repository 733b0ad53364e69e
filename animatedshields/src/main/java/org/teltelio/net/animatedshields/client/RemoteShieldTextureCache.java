/*
 * Keeps one animated shield texture per remote player, built from appearance data received for
 * that player. apply, clear and clearAll queue their work with client.execute. There the image
 * bytes are decoded by GifAnimation and rescaled to the face panel size, then paired with a
 * DynamicTexture registered under a per-player id. A shared base image is loaded once and copied
 * into every new texture. On each tick an entry recomputes its frame index from AnimationClock
 * and, only when the index changes, resets its pixels from that base, stamps the panel frame and
 * re-uploads; isReady and textureId expose the result by player UUID.
 */
package org.teltelio.net.animatedshields.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;

import org.teltelio.net.animatedshields.AnimatedShields;
import org.teltelio.net.animatedshields.client.gif.GifAnimation;
import org.teltelio.net.animatedshields.content.ContentGuard;
import org.teltelio.net.animatedshields.network.ShieldAppearanceData;

public final class RemoteShieldTextureCache {
    /**
     * Keyed by player UUID; a ConcurrentHashMap, so the iteration in tickAll tolerates puts and
     * removals made while it runs.
     */
    private static final Map<UUID, Entry> ENTRIES = new ConcurrentHashMap<>();
    /**
     * Upscaled base texture with a white face slot, built once by ensureSharedBase. Every entry's
     * texture starts as a copy of it, and update resets to it before each stamp; while it is still
     * null, update draws nothing.
     */
    private static NativeImage sharedBaseHd;

    private RemoteShieldTextureCache() {
    }

    /**
     * True only for an entry that finished loading with at least one panel frame; a failed or
     * cleared load leaves no entry, so this returns false.
     */
    public static boolean isReady(UUID playerId) {
        Entry entry = ENTRIES.get(playerId);
        return entry != null && entry.ready && entry.panelFrames != null && entry.panelFrames.length > 0;
    }

    /**
     * Returns null when the player has no entry.
     */
    public static Identifier textureId(UUID playerId) {
        Entry entry = ENTRIES.get(playerId);
        return entry == null ? null : entry.textureId;
    }

    /**
     * Advances one player's animation; an absent or not-yet-ready entry is left alone.
     */
    public static void tick(UUID playerId) {
        Entry entry = ENTRIES.get(playerId);
        if (entry == null || !entry.ready) {
            return;
        }
        entry.update(false);
    }

    /**
     * Advances every ready entry; each one uploads only when its frame index changed.
     */
    public static void tickAll() {
        for (Entry entry : ENTRIES.values()) {
            if (entry.ready) {
                entry.update(false);
            }
        }
    }

    /**
     * Defers decoding and texture registration to the client's executor, and does nothing when
     * there is no client instance.
     */
    public static void apply(ShieldAppearanceData data) {
        Minecraft client = Minecraft.getInstance();
        if (client == null) {
            return;
        }

        client.execute(() -> applyOnRenderThread(data));
    }

    public static void clear(UUID playerId) {
        Minecraft client = Minecraft.getInstance();
        if (client == null) {
            return;
        }

        client.execute(() -> removeEntry(playerId));
    }

    public static void clearAll() {
        Minecraft client = Minecraft.getInstance();
        if (client == null) {
            return;
        }

        client.execute(() -> {
            // Copies the keys into an array first, so removal runs over a fixed snapshot.
            for (UUID id : ENTRIES.keySet().toArray(UUID[]::new)) {
                removeEntry(id);
            }
        });
    }

    /**
     * A payload without an image removes the player's shield. A ready entry with the same hash and
     * fps counts as a repeat and is skipped, so resending identical data does not re-decode. Any
     * exception, including a missing base texture, is logged and leaves the player with no entry.
     */
    private static void applyOnRenderThread(ShieldAppearanceData data) {
        if (!data.hasImage()) {
            removeEntry(data.playerId);
            return;
        }

        Entry existing = ENTRIES.get(data.playerId);
        if (existing != null && data.hash.equals(existing.hash) && data.fps == existing.fps && existing.ready) {
            return;
        }

        try {
            ensureSharedBase();

            // A blocked image also removes any previous shield rather than keeping it.
            if (ContentGuard.isBlocked(data.imageBytes)) {
                AnimatedShields.LOGGER.warn("Ignored explicit remote shield for {}", data.playerId);
                removeEntry(data.playerId);
                return;
            }

            GifAnimation animation = GifAnimation.load(data.imageBytes, null);
            // Frames are produced at the panel's upscaled size, matching the slotW*slotH layout
            // that stamp indexes.
            int[][] panelFrames = animation.rasterizeCover(
                    AnimatedShieldTextureManager.SLOT_W * AnimatedShieldTextureManager.SCALE,
                    AnimatedShieldTextureManager.SLOT_H * AnimatedShieldTextureManager.SCALE);

            // The old entry and its texture are released only after decoding succeeded; on failure
            // the catch block removes it instead.
            removeEntry(data.playerId);

            // The id embeds the UUID without hyphens, so each player gets a distinct texture path.
            Identifier textureId = Identifier.fromNamespaceAndPath(
                    AnimatedShields.MOD_ID,
                    "textures/entity/shield_remote_" + data.playerId.toString().replace("-", "") + ".png"
            );

            // Each entry owns a fresh image of the base size, so drawing one player's frames never
            // touches sharedBaseHd.
            NativeImage image = new NativeImage(sharedBaseHd.getWidth(), sharedBaseHd.getHeight(), true);
            image.copyFrom(sharedBaseHd);
            DynamicTexture texture = new DynamicTexture(textureId::toString, image);
            Minecraft.getInstance().getTextureManager().register(textureId, texture);

            Entry entry = new Entry(textureId, texture, panelFrames, animation, data.fps, data.hash);
            // Forced so that the first frame is drawn and uploaded before the entry is published.
            entry.update(true);
            // Set before the put, so tick and isReady only ever find this entry in its final
            // state.
            entry.ready = panelFrames.length > 0;
            ENTRIES.put(data.playerId, entry);

            AnimatedShields.LOGGER.info("Loaded remote shield for {} ({} frames, ~{} fps)",
                    data.playerId, panelFrames.length, animation.suggestedFps());
        } catch (Exception e) {
            AnimatedShields.LOGGER.error("Failed to apply remote shield for {}", data.playerId, e);
            removeEntry(data.playerId);
        }
    }

    /**
     * Releases the entry's texture id from the texture manager; an unknown player is a no-op.
     */
    private static void removeEntry(UUID playerId) {
        Entry removed = ENTRIES.remove(playerId);
        if (removed != null) {
            Minecraft.getInstance().getTextureManager().release(removed.textureId);
        }
    }

    /**
     * Loads the base shield texture once, scales it up by SCALE with nearest-neighbour sampling
     * and whitens the face slot. It throws when the resource is missing; the caller's catch turns
     * that into a logged failure, and the next apply tries again because sharedBaseHd is still
     * null.
     */
    private static void ensureSharedBase() throws Exception {
        if (sharedBaseHd != null) {
            return;
        }

        Minecraft client = Minecraft.getInstance();

        Optional<Resource> resource = client.getResourceManager().getResource(AnimatedShieldTextureManager.BASE_TEXTURE_ID);
        if (resource.isEmpty()) {
            throw new IllegalStateException("Missing base shield texture");
        }

        NativeImage lowRes;
        try (InputStream stream = resource.get().open()) {
            lowRes = NativeImage.read(stream);
        }

        int scale = AnimatedShieldTextureManager.SCALE;
        NativeImage hd = AnimatedShieldTextureManager.upscaleNearest(lowRes, scale);
        // The low-resolution source is no longer needed once the upscaled copy exists.
        lowRes.close();

        // White base for the face panel.
        hd.fillRect(AnimatedShieldTextureManager.SLOT_X * scale, AnimatedShieldTextureManager.SLOT_Y * scale,
                AnimatedShieldTextureManager.SLOT_W * scale, AnimatedShieldTextureManager.SLOT_H * scale, 0xFFFFFFFF);
        sharedBaseHd = hd;
    }

    /**
     * One player's loaded shield: its registered texture, the pre-rasterised panel frames and the
     * timing used to pick among them.
     */
    private static final class Entry {
        final Identifier textureId;
        final DynamicTexture texture;
        final int[][] panelFrames;
        final GifAnimation animation;
        final int fps;
        final String hash;

        /**
         * -1 never matches a real index, so the first update always draws.
         */
        int lastFrameIndex = -1;
        boolean ready;

        Entry(Identifier textureId, DynamicTexture texture, int[][] panelFrames, GifAnimation animation, int fps, String hash) {
            this.textureId = textureId;
            this.texture = texture;
            this.panelFrames = panelFrames;
            this.animation = animation;
            // Clamped to at least 1, so the fallback period in update never divides by zero.
            this.fps = Math.max(1, fps);
            this.hash = hash;
        }

        /**
         * Picks the frame from the shared animation clock: GIF delays when the animation has
         * native timing, otherwise a fixed period of 1000/fps ms. For example, fps 10 gives 100
         * ms, so at 2350 ms with 4 frames the index is 23 % 4 = 3. A repeated index returns early
         * unless forced.
         */
        void update(boolean force) {
            if (texture == null || panelFrames == null || panelFrames.length == 0) {
                return;
            }

            long now = AnimationClock.timeMs();
            int frameIndex;
            if (animation != null && animation.hasNativeTiming()) {
                frameIndex = animation.frameIndexAt(now);
            } else {
                // Above 1000 fps the integer period would be 0, so it is raised to 1 ms.
                frameIndex = (int) ((now / Math.max(1L, 1000L / fps)) % panelFrames.length);
            }

            if (!force && frameIndex == lastFrameIndex) {
                return;
            }

            lastFrameIndex = frameIndex;
            NativeImage pixels = texture.getPixels();
            if (pixels == null || sharedBaseHd == null) {
                return;
            }

            // Copies the whole base back before stamping, so each upload starts from the untouched
            // template.
            pixels.copyFrom(sharedBaseHd);
            stamp(pixels, panelFrames[lastFrameIndex]);
            texture.upload();
        }

        /**
         * Writes one panel frame into the face slot at upscaled coordinates, reading panelArgb row
         * by row with stride slotW and passing each pixel through flattenOntoWhite. The array must
         * hold at least slotW*slotH values.
         */
        private static void stamp(NativeImage target, int[] panelArgb) {
            int scale = AnimatedShieldTextureManager.SCALE;
            int slotX = AnimatedShieldTextureManager.SLOT_X * scale;
            int slotY = AnimatedShieldTextureManager.SLOT_Y * scale;
            int slotW = AnimatedShieldTextureManager.SLOT_W * scale;
            int slotH = AnimatedShieldTextureManager.SLOT_H * scale;

            for (int y = 0; y < slotH; y++) {
                for (int x = 0; x < slotW; x++) {
                    target.setPixel(
                            slotX + x,
                            slotY + y,
                            AnimatedShieldTextureManager.flattenOntoWhite(panelArgb[y * slotW + x])
                    );
                }
            }
        }
    }
}
