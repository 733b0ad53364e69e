/*
 * Each test runs in a fresh Game with one local player, and @AfterEach puts the client config,
 * server config, texture, remote cache, clients and gallery back to defaults so no state carries
 * over. Helpers write images with known colours and timings, press screen widgets by label, sample
 * the runtime texture and collect shield draws. The multiplayer helpers join a second client and
 * send its appearance, while the server API helpers rewrite the server config and wait for
 * verdicts. Loader start happens once per class; everything else happens per test.
 */
package org.teltelio.net.animatedshields;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.model.object.equipment.ShieldModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.special.ShieldSpecialRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.teltelio.net.animatedshields.client.AnimatedShieldTextureManager;
import org.teltelio.net.animatedshields.client.ClientShieldSync;
import org.teltelio.net.animatedshields.client.RemoteShieldTextureCache;
import org.teltelio.net.animatedshields.client.gui.ShieldConfigScreen;
import org.teltelio.net.animatedshields.client.gui.ShieldGalleryScreen;
import org.teltelio.net.animatedshields.content.ServerContentConfig;
import org.teltelio.net.animatedshields.network.ShieldAppearanceData;
import org.teltelio.net.animatedshields.network.ShieldHash;
import org.teltelio.net.animatedshields.network.ShieldNetwork;
import org.teltelio.net.animatedshields.platform.Platforms;

import standin.game.Game;
import standin.game.Network;
import standin.game.Submissions;
import standin.loader.GameDirs;
import standin.Logs;
import standin.loader.Loader;
import standin.nsfw.NsfwApiServer;

/** The jobs every loader's entry classes carry, run once under each loader by its subclass. */
abstract class ShieldJobs {
    /**
     * Filled once per class in start() and read by Job 1, which checks both init messages.
     */
    static String startLog;
    final Minecraft mc = Minecraft.getInstance();
    final Path config = GameDirs.config();
    /**
     * The same folder name GalleryFolder resolves under the config directory.
     */
    final Path gallery = config.resolve("animatedshields");
    Game game;
    LocalPlayer player;

    @BeforeAll
    static void start() {
        // The loader starts once per class, and everything it logs while starting is kept for Job
        // 1.
        startLog = Logs.captured(Loader::start);
    }

    @BeforeEach
    void world() throws Exception {
        // A new game each test, so worlds and clients from one test never reach the next.
        game = new Game();
        player = game.joinLocalPlayer(0.5, 64, 0.5);
        // One tick runs before the test body, so each test starts after the join has been
        // processed.
        game.tick();
    }

    @AfterEach
    void leave() throws Exception {
        // Closing any screen first keeps an open settings screen from acting on the reset values.
        mc.setScreen(null);
        ModConfig.get().gifPath = "";
        ModConfig.get().enabled = true;
        ModConfig.get().fps = 10;
        ModConfig.get().autoFps = true;
        // Saving writes the defaults to the file, since later tests read savedConfig() and expect
        // a file that matches memory.
        ModConfig.save();
        // Reloading drops any image a test chose, so the next test's shield starts out vanilla.
        AnimatedShieldTextureManager.reload();
        // Iterates a copy, so quitting clients while looping does not walk the live list.
        for (Network.Client client : List.copyOf(Network.CLIENTS)) game.quit(client);
        // Back to the default server settings, written out as at a first start (a missing file
        // would be written with the settings still loaded).
        Files.writeString(config.resolve("animated_shields-server.json"), "{}");
        // Loading "{}" gives the default server settings, and the save then writes them in full;
        // Job 1 finds "blockThreshold": 0.65 in that file.
        ServerContentConfig.load();
        ServerContentConfig.save();
        // Clears what remote players showed, including entries a quit may have left.
        RemoteShieldTextureCache.clearAll();
        // Only the folder's files are removed; the folder stays for the next test.
        if (Files.isDirectory(gallery)) try (var files = Files.list(gallery)) {
            for (Path file : files.toList()) Files.delete(file);
        }
    }

    // ── helpers ──

    /** Three frames of 100 ms: red, green, blue. */
    static final int[] RGB = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};

    /**
     * The 20x40 default size matches writePng, with no noise rows.
     */
    static void writeGif(Path file, int[] colors, int delayCentis) throws Exception {
        writeGif(file, colors, delayCentis, 20, 40, 0);
    }

    /** Frames of the colours, each with the same noise in its last rows, which makes the file larger. */
    static void writeGif(Path file, int[] colors, int delayCentis, int width, int height, int noiseRows) throws Exception {
        // Takes the first GIF writer ImageIO offers; its native metadata tree is edited below.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file.toFile())) {
            writer.setOutput(out);
            // A write sequence is what makes one file with several frames.
            writer.prepareWriteSequence(null);
            for (int color : colors) {
                BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                // Seeded again for each frame, so every frame gets the same noise values in the
                // same places.
                Random noise = new Random(3);
                for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) {
                    // Rows from height minus noiseRows down are noise; for big.gif (400 high, 100
                    // noise rows) that is rows 300 to 399.
                    image.setRGB(x, y, y < height - noiseRows ? color : noise.nextInt(200) * 0x010305);
                }
                // Starts from the writer's default metadata for this image, then edits only the
                // frame delay.
                IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
                String format = meta.getNativeMetadataFormatName();
                IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(format);
                IIOMetadataNode control = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
                // GIF delays are in hundredths of a second, so 10 means 100 ms a frame and three
                // frames loop every 300 ms.
                control.setAttribute("delayTime", Integer.toString(delayCentis));
                // Without writing the edited tree back, the frame would keep the default delay.
                meta.setFromTree(format, root);
                writer.writeToSequence(new IIOImage(image, null, meta), null);
            }
            // Ends the sequence, so the file is closed with its trailer.
            writer.endWriteSequence();
        }
    }

    /** An optimized GIF: a 20x40 screen whose first frame paints its top 16 rows red, the second the rest blue. */
    static void writeOptimizedGif(Path file) throws Exception {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file.toFile())) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            // Frame offsets: the first at row 0 with 16 rows, the second at row 16 with 24 rows,
            // so together they cover 40 rows.
            for (int top : new int[] {0, 16}) {
                BufferedImage image = new BufferedImage(20, top == 0 ? 16 : 24, BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < image.getHeight(); y++) for (int x = 0; x < 20; x++) image.setRGB(x, y, top == 0 ? 0xFF0000 : 0x0000FF);
                IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
                String format = meta.getNativeMetadataFormatName();
                IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(format);
                ((IIOMetadataNode) root.getElementsByTagName("ImageDescriptor").item(0)).setAttribute("imageTopPosition", Integer.toString(top));
                meta.setFromTree(format, root);
                writer.writeToSequence(new IIOImage(image, null, meta), null);
            }
            writer.endWriteSequence();
        }
        // The file is read back and patched after the writer has closed it.
        byte[] gif = Files.readAllBytes(file);
        gif[8] = 40; // the writer takes the screen's height from the first frame
        Files.write(file, gif);
    }

    /** A GIF of 35 bytes whose header declares a 60000x60000 screen and frame. */
    static final byte[] HUGE_GIF = {'G', 'I', 'F', '8', '9', 'a', 0x60, (byte) 0xEA, 0x60, (byte) 0xEA, (byte) 0x80, 0, 0, 0, 0, 0, -1, -1, -1,
            0x2C, 0, 0, 0, 0, 0x60, (byte) 0xEA, 0x60, (byte) 0xEA, 0, 2, 2, 0x4C, 0x01, 0, 0x3B};

    /**
     * A one-colour 20x40 still, the same size as the default GIF.
     */
    static void writePng(Path file, int color) throws Exception {
        BufferedImage image = new BufferedImage(20, 40, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 40; y++) for (int x = 0; x < 20; x++) image.setRGB(x, y, color);
        ImageIO.write(image, "png", file.toFile());
    }

    /** The top half in a skin tone, the bottom half sky blue: the stand-in API scores it 0.5. */
    static void writeHalfSkin(Path file) throws Exception {
        // 64x64 with rows 0 to 31 in the skin tone and rows 32 to 63 blue, an even half split.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, y < 32 ? 0xD2A07A : 0x3060C0);
        ImageIO.write(image, "png", file.toFile());
    }

    /** Skin tones of many shades over the whole picture, none of them a flat fill: what the guard refuses. */
    static void writeBlocked(Path file) throws Exception {
        // Ten tones used in turn.
        int[] tones = {0x905040, 0x906040, 0x906060, 0x908040, 0x908060, 0xA05050, 0xA06060, 0xA08050, 0xA08080, 0xB06050};
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // Each 2x2 block takes the next index; x=2,y=0 gives 1 and x=0,y=2 gives 3, so
        // neighbouring blocks differ and no area is one flat colour.
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, tones[(x / 2 + y / 2 * 3) % tones.length]);
        ImageIO.write(image, "png", file.toFile());
    }

    /**
     * Returns a path in the gallery without writing a file; the folder is created first, since
     * GalleryFolder may not have made it yet.
     */
    Path image(String name) throws Exception {
        Files.createDirectories(gallery);
        return gallery.resolve(name);
    }

    void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 500 rounds of 10 ms sleep plus one game tick, about five seconds, so work on other
        // threads and per-tick work can both finish.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            game.tick();
        }
        // Checked once more after the loop, so a condition still false fails with "timed out"
        // instead of the test going on.
        assertTrue(condition.getAsBoolean(), "timed out");
    }

    AbstractWidget button(String label) {
        // Matches the first child whose text is exactly the label; the error lists every label on
        // screen to show what was there.
        return mc.screen.children().stream().filter(w -> w.getMessage().getString().equals(label)).findFirst()
                .orElseThrow(() -> new AssertionError("no button " + label + " in " + mc.screen.children().stream().map(w -> w.getMessage().getString()).toList()));
    }

    void click(String label) {
        AbstractWidget widget = button(label);
        // Moving the pointer onto the widget first gives the screen the same hover state a real
        // click would have.
        mc.screen.mouseMoved(widget.getX() + 1, widget.getY() + 1);
        // Button 0, one pixel inside the widget's corner, so the click lands inside the widget.
        mc.screen.mouseClicked(new MouseButtonEvent(widget.getX() + 1, widget.getY() + 1, 0), false);
    }

    GuiGraphicsExtractor draw(int mouseX, int mouseY) {
        // A new extractor each call, so ops and texts hold what a single frame drew.
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        mc.screen.extractRenderState(graphics, mouseX, mouseY, 0);
        return graphics;
    }

    JsonObject savedConfig() throws Exception {
        // Reads the file on disk, so checks see what was saved, not the values in memory.
        return JsonParser.parseString(Files.readString(config.resolve("animated_shields.json"))).getAsJsonObject();
    }

    /** The runtime texture's panel colour, at the middle of the panel. */
    int panelColor() {
        return panelColor(AnimatedShieldTextureManager.TEXTURE_ID);
    }

    int panelColor(Identifier id) {
        DynamicTexture texture = (DynamicTexture) mc.getTextureManager().getTexture(id);
        int scale = AnimatedShieldTextureManager.SCALE;
        // Layout coordinates are multiplied by SCALE because the runtime texture is drawn SCALE
        // times larger.
        return texture.getPixels().getPixel((2 + 5) * scale, (2 + 10) * scale);
    }

    List<Submissions.Submit> shieldDraws() {
        return shieldDraws(player);
    }

    /**
     * Submits the holder into a new Submissions list and keeps only the submits that use the
     * shield model, ignoring body and other items.
     */
    List<Submissions.Submit> shieldDraws(Entity holder) {
        Submissions frame = new Submissions();
        mc.getEntityRenderDispatcher().submit(holder, 0, new PoseStack(), frame);
        return frame.submits.stream().filter(s -> s.model() instanceof ShieldModel).toList();
    }

    ShieldConfigScreen openSettings() {
        // Opens the settings through the chat command and fails at once if another screen came up.
        mc.getConnection().sendCommand("animatedshields");
        return assertInstanceOf(ShieldConfigScreen.class, mc.screen);
    }

    // ── Job 1 ──

    @Test
    void startInstallsThePlatformLoadsSettingsRegistersChannelsAndTheKey() throws Exception {
        // Both the common and the client init log during loader start.
        assertTrue(startLog.contains("Animated Shields initialized") && startLog.contains("Animated Shields client init"), startLog);
        assertTrue(Files.exists(config.resolve("animated_shields.json")));
        // The server config is written at start with its default block threshold.
        assertTrue(Files.readString(config.resolve("animated_shields-server.json")).contains("\"blockThreshold\": 0.65"));
        assertTrue(Network.canSendToServer(new CustomPacketPayload.Type<>(ShieldNetwork.C2S_META)));
        assertTrue(Network.canSendToClient(new CustomPacketPayload.Type<>(ShieldNetwork.S2C_CHUNK)));
        KeyMapping key = mc.options.mapping("key.animated_shields.open_config");
        // The default key for the open-config mapping.
        assertEquals(14, key.getKey().value());
        // The key's category must be registered with the options, or the mapping's category would
        // have no place in the controls.
        assertTrue(mc.options.categories.contains(key.getCategory()));
    }

    // ── Job 2 ──

    @Test
    void theKeyAndTheCommandOpenTheSettings() {
        KeyMapping key = mc.options.mapping("key.animated_shields.open_config");
        // Press, tick and release: the screen opens while the key is down during the tick.
        mc.setKey(key.getKey(), true);
        game.tick();
        mc.setKey(key.getKey(), false);
        assertInstanceOf(ShieldConfigScreen.class, mc.screen);
        mc.setScreen(null);
        openSettings();
        assertEquals("Animated Shields", mc.screen.getTitle().getString());
    }

    // ── Job 3 ──

    @Test
    void settingsButtonsStepFpsToggleAndSaveToTheFile() throws Exception {
        openSettings();
        // Auto starts on, so this click turns it off; the step below checks that auto stays off
        // after an fps change.
        click("Auto");
        click("-");
        assertFalse(ModConfig.get().autoFps, "a step turns auto off");
        assertEquals(9, ModConfig.get().fps);
        // The FPS readout is an inactive AccentButtonWidget used as a label, so its text changes
        // with each step.
        assertEquals("FPS: 9", button("FPS: 9").getMessage().getString());
        assertFalse(button("FPS: 9").active, "the fps label is not a button");
        // Seventy steps from 9 overshoot both ends, so fps stops at 60 and then at 1, the range
        // sanitize keeps.
        for (int i = 0; i < 70; i++) click("+");
        assertEquals(60, ModConfig.get().fps);
        for (int i = 0; i < 70; i++) click("-");
        assertEquals(1, ModConfig.get().fps);
        // Fps steps save at once, so 1 is already in the file without Reload or Done.
        assertEquals(1, savedConfig().get("fps").getAsInt());
        click("Auto");
        assertTrue(savedConfig().get("autoFps").getAsBoolean());
        // The enabled toggle changes memory only, while the file still says true until Reload.
        click("Enabled: On");
        assertFalse(ModConfig.get().enabled);
        assertTrue(savedConfig().get("enabled").getAsBoolean(), "saved only by Reload or Done");
        click("Reload");
        assertFalse(savedConfig().get("enabled").getAsBoolean());
        click("Enabled: Off");
        // Set directly in memory, so Clear is what has to save the empty path.
        ModConfig.get().gifPath = "/some/where.gif";
        click("Clear");
        assertEquals("", savedConfig().get("gifPath").getAsString());
        click("Done");
        assertNull(mc.screen);
        // Enabled was switched back on before Done, and Done saves it.
        assertTrue(savedConfig().get("enabled").getAsBoolean());
    }

    // ── Job 4 ──

    @Test
    void anEmptyGalleryShowsItsHintAndOpenFolderOpensIt() {
        openSettings();
        click("Gallery");
        assertInstanceOf(ShieldGalleryScreen.class, mc.screen);
        // With no images the gallery draws only its hint; on failure the message lists the texts
        // drawn.
        assertTrue(draw(0, 0).texts().contains("No images yet: put GIFs or pictures in the animatedshields folder"), draw(0, 0).texts().toString());
        click("Open folder");
        // The platform records each opened path, and the last one must be the gallery folder.
        assertEquals(gallery, Util.getPlatform().opened.get(Util.getPlatform().opened.size() - 1));
        click("Back");
        assertInstanceOf(ShieldConfigScreen.class, mc.screen);
    }

    @Test
    void theGalleryListsPreviewsPlaysOnHoverAndAClickChooses() throws Exception {
        // A GIF, a PNG and a text file: only the first two count as images.
        writeGif(image("b.gif"), RGB, 10);
        writePng(image("a.png"), 0xFF808080);
        Files.writeString(image("notes.txt"), "not an image");
        ShieldConfigScreen settings = openSettings();
        click("Gallery");
        Screen screen = mc.screen;
        waitFor(() -> draw(0, 0).texts().contains("2 images"));
        List<GuiGraphicsExtractor.Op> blits = draw(0, 0).ops.stream().filter(op -> op.kind().equals("blit")).toList();
        // Images sort by name, so a.png is the first preview and b.gif the second.
        assertEquals(2, blits.size(), "one preview a picture");
        // The second preview is b.gif, the animated one.
        var cell = blits.get(1);
        DynamicTexture preview = (DynamicTexture) mc.getTextureManager().getTexture(cell.texture());
        int uploads = preview.uploads;
        int cx = (cell.x1() + cell.x2()) / 2;
        int cy = (cell.y1() + cell.y2()) / 2;
        // Hovering the centre of the cell must make the preview upload again at least twice, which
        // shows it is playing its frames and not a single still.
        waitFor(() -> {
            draw(cx, cy);
            return preview.uploads > uploads + 1;
        });
        click("Refresh");
        assertInstanceOf(ShieldGalleryScreen.class, mc.screen);
        // Refresh opens a new gallery screen, so the folder is scanned again.
        assertFalse(screen == mc.screen, "a fresh scan");
        waitFor(() -> draw(0, 0).texts().contains("2 images"));
        mc.screen.mouseClicked(new MouseButtonEvent(cx, cy, 0), false);
        assertSame(settings, mc.screen, "choosing closes the gallery");
        // Choosing saves the absolute path of the file.
        assertEquals(gallery.resolve("b.gif").toAbsolutePath().toString(), savedConfig().get("gifPath").getAsString());
        // With auto on, fps comes from the GIF's 100 ms delays, which gives 10.
        assertEquals(10, ModConfig.get().fps, "auto fps from the GIF's delays");
    }

    // ── Job 5 ──

    @Test
    void aHeldShieldDrawsTheGifFrameOfTheMomentElseTheVanillaShield() throws Exception {
        // The shield goes in the offhand on the server, and a tick brings it to the client.
        game.onServer(player, held -> ((LivingEntity) held).setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD)));
        game.tick();
        assertEquals(ShieldSpecialRenderer.SHIELD_BASE, shieldDraws().get(0).type().texture(), "nothing chosen");
        // The NUL character makes Path.of throw, so hasGif is false and the vanilla texture stays.
        ModConfig.get().gifPath = "where.gif\0";
        assertEquals(ShieldSpecialRenderer.SHIELD_BASE, shieldDraws().get(0).type().texture(), "a path the system cannot take");

        writeGif(image("rgb.gif"), RGB, 10);
        openSettings().selectGalleryPath(gallery.resolve("rgb.gif").toString());
        List<Submissions.Submit> draws = shieldDraws();
        assertEquals(1, draws.size());
        assertEquals(AnimatedShieldTextureManager.TEXTURE_ID, draws.get(0).type().texture());
        for (int i = 0; i < 8; i++) {
            game.tick();
            long ms = mc.level.getGameTime() * 50;
            // Game time at 50 ms a tick: at time 7 that is 350 ms, 350 % 300 = 50, 50 / 100 = 0,
            // red.
            assertEquals(RGB[(int) (ms % 300 / 100)], panelColor(), "frame at " + ms + " ms");
        }
        click("-");
        click("-");
        click("-");
        click("-");
        click("-");
        click("-");
        // Six steps down from the auto value 10 give 4, and the first step turns auto off.
        assertEquals(4, ModConfig.get().fps);
        for (int i = 0; i < 8; i++) {
            game.tick();
            long ms = mc.level.getGameTime() * 50;
            // At 4 fps a frame lasts 250 ms: at 600 ms, 600 / 250 = 2, and 2 % 3 = 2, blue.
            assertEquals(RGB[(int) (ms / 250 % 3)], panelColor(), "chosen fps at " + ms + " ms");
        }

        writePng(image("still.png"), 0xFF336699);
        ((ShieldConfigScreen) mc.screen).selectGalleryPath(gallery.resolve("still.png").toString());
        // A still picture loads as a single frame.
        assertEquals(1, AnimatedShieldTextureManager.loadedFrameCount());
        game.tick();
        // One tick is enough for the still colour to reach the texture.
        assertEquals(0xFF336699, panelColor());

        writeOptimizedGif(image("optimized.gif"));
        ((ShieldConfigScreen) mc.screen).selectGalleryPath(gallery.resolve("optimized.gif").toString());
        for (int i = 0; i < 4; i++) {
            game.tick();
            long ms = mc.level.getGameTime() * 50;
            // Checks only the second half of each 200 ms cycle, when the second frame must be on
            // the panel; the first frame covers only the top 16 rows.
            if (ms % 200 >= 100) assertEquals(0xFF0000FF, panelColor(), "the second frame's rows below the first's, at " + ms + " ms");
        }

        click("Enabled: On");
        // The toggle only applies after Reload, which saves it and reloads the texture.
        click("Reload");
        assertEquals(ShieldSpecialRenderer.SHIELD_BASE, shieldDraws().get(0).type().texture(), "disabled");
    }

    // ── Job 6 ──

    @Test
    void theGuardRefusesABlockedChoiceAndClearsABlockedSavedPath() throws Exception {
        writeBlocked(image("blocked.png"));
        openSettings();
        click("Gallery");
        // The gallery counts the blocked picture as an image; it is refused only when chosen.
        waitFor(() -> draw(0, 0).texts().contains("1 images"));
        var cell = draw(0, 0).ops.stream().filter(op -> op.kind().equals("blit")).findFirst().orElseThrow();
        // Clicks just inside the corner of the first preview cell.
        mc.screen.mouseClicked(new MouseButtonEvent(cell.x1() + 2, cell.y1() + 2, 0), false);
        assertInstanceOf(ShieldGalleryScreen.class, mc.screen, "refused: the gallery stays");
        assertEquals("That image was refused by the content filter.", player.chat.get(player.chat.size() - 1).getString());
        // A refused choice leaves the path unset.
        assertEquals("", ModConfig.get().gifPath);

        player.chat.clear();
        ModConfig.get().gifPath = gallery.resolve("blocked.png").toString();
        // Sets a blocked path directly and reloads, as at startup with such a path already saved.
        AnimatedShieldTextureManager.reload();
        assertEquals("", savedConfig().get("gifPath").getAsString(), "a blocked saved path is cleared");
        // Exactly one chat message for the cleared path.
        assertEquals(1, player.chat.size());
        // The runtime texture stays registered after the clear.
        assertNotNull(mc.getTextureManager().getTexture(AnimatedShieldTextureManager.TEXTURE_ID));
    }

    // ── Multiplayer ──

    Network.Client joinWith(String name, Path image) {
        // Set before joining, so the joining client's appearance comes from this image.
        ModConfig.get().gifPath = image.toString();
        return game.joinOtherClient(name, 2.5, 64, 0.5);
    }

    /** The other client's player as this client sees it, holding a shield. */
    RemotePlayer seen(Network.Client other) {
        // A copy of the other player made on this client with the same profile and entity id, so
        // shield draws resolve to that player's UUID.
        RemotePlayer twin = new RemotePlayer(game.client, other.serverPlayer().getGameProfile());
        twin.setId(other.serverPlayer().getId());
        game.client.addEntity(twin);
        // The shield goes on the server player, and the tick carries it to the copy.
        other.serverPlayer().setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
        game.tick();
        return twin;
    }

    /** Sends the appearance as the other client's code would, without its own content check. */
    void upload(Network.Client from, byte[] image, String hash) {
        UUID id = from.serverPlayer().getUUID();
        // Runs as the other client, so the server sees the upload come from that player.
        game.actAs(from, () -> ShieldNetwork.sendLocalAppearanceToServer(new ShieldAppearanceData(id, true, 10, hash, image)));
    }

    void upload(Network.Client from, Path file) throws Exception {
        byte[] image = Files.readAllBytes(file);
        // The hash is computed from the same bytes, so the upload is consistent.
        upload(from, image, ShieldHash.sha256(image));
    }

    boolean accepted(Network.Client from, Path file) throws Exception {
        upload(from, file);
        // Readiness on this client, checked right after the upload.
        return RemoteShieldTextureCache.isReady(from.serverPlayer().getUUID());
    }

    @Test
    void anUploadReachesTheOthersAndLaterJoinersAndQuittingClearsIt() throws Exception {
        Path gif = image("big.gif");
        writeGif(gif, RGB, 10, 200, 400, 100);
        // Noise rows make the file larger than two chunks, so the upload must be split and put
        // back together.
        assertTrue(Files.size(gif) > 2 * ShieldAppearanceData.CHUNK_SIZE, "several chunks");
        Network.Client other = joinWith("Other", gif);
        UUID id = other.serverPlayer().getUUID();
        RemotePlayer twin = seen(other);
        // The copy's shield uses the texture cached for that UUID, not the local one.
        assertEquals(RemoteShieldTextureCache.textureId(id), shieldDraws(twin).get(0).type().texture());
        for (int i = 0; i < 6; i++) {
            game.tick();
            // Drawing each tick keeps the remote texture advancing, and the frames must match the
            // local timing.
            shieldDraws(twin);
            long ms = mc.level.getGameTime() * 50;
            assertEquals(RGB[(int) (ms % 300 / 100)], panelColor(RemoteShieldTextureCache.textureId(id)), "the same GIF at " + ms + " ms");
        }

        // This client quits and rejoins; the server must send the stored appearance to the
        // newcomer without a new upload.
        game.quit(Network.clientOf(player));
        assertFalse(RemoteShieldTextureCache.isReady(id));
        player = game.joinLocalPlayer(0.5, 64, 0.5);
        assertTrue(RemoteShieldTextureCache.isReady(id), "a later joiner gets the stored appearance");

        // Clearing here makes any new send show up as readiness.
        RemoteShieldTextureCache.clear(id);
        game.actAs(other, ClientShieldSync::pushLocalAppearance);
        // The same file is not sent again, so the cache stays empty.
        assertFalse(RemoteShieldTextureCache.isReady(id), "an unchanged file is not sent again");
        writeGif(gif, new int[] {0xFFFFFF00, 0xFF00FFFF, 0xFFFF00FF}, 10, 200, 400, 100);
        game.actAs(other, ClientShieldSync::pushLocalAppearance);
        assertTrue(RemoteShieldTextureCache.isReady(id), "a changed file is");

        // The other client quits, and every remaining client must drop its appearance.
        game.quit(other);
        assertFalse(RemoteShieldTextureCache.isReady(id), "quitting clears it for the others");
    }

    @Test
    void theServerDropsBlockedUploadsAndMismatchedSizesOrHashes() throws Exception {
        Path gif = image("ok.gif");
        writeGif(gif, RGB, 10);
        Network.Client other = joinWith("Other", gif);
        UUID id = other.serverPlayer().getUUID();
        // The ordinary GIF is ready before the bad uploads start.
        assertTrue(RemoteShieldTextureCache.isReady(id));
        int told = other.player().chat.size();
        upload(other, HUGE_GIF, ShieldHash.sha256(HUGE_GIF));
        // Exactly one chat message back to the sender means the server refused the header, instead
        // of passing the image on unscanned.
        assertEquals(told + 1, other.player().chat.size(), "a header declaring 60000x60000 is refused, not passed unscanned");

        writeBlocked(image("blocked.png"));
        assertFalse(accepted(other, image("blocked.png")), "the others get a cleared appearance");
        assertEquals("That image was refused by the content filter.", other.player().chat.get(other.player().chat.size() - 1).getString());

        byte[] good = Files.readAllBytes(gif);
        // Valid image bytes with the hash of other bytes, so only the hash check can refuse it.
        upload(other, good, ShieldHash.sha256(new byte[] {1}));
        assertFalse(RemoteShieldTextureCache.isReady(id), "a hash that does not match");
        game.actAs(other, () -> {
            FriendlyByteBuf meta = ShieldNetwork.buf();
            // The meta declares good.length + 5 bytes, while the one chunk sent below carries
            // good.length bytes.
            meta.writeBoolean(true).writeVarInt(10).writeUtf(ShieldHash.sha256(good), 128).writeVarInt(good.length + 5).writeVarInt(1);
            Platforms.get().sendToServer(ShieldNetwork.C2S_META, meta);
            FriendlyByteBuf chunk = ShieldNetwork.buf();
            chunk.writeUtf(ShieldHash.sha256(good), 128).writeVarInt(0).writeByteArray(good);
            Platforms.get().sendToServer(ShieldNetwork.C2S_CHUNK, chunk);
        });
        assertFalse(RemoteShieldTextureCache.isReady(id), "a size that does not match");
        // A correct upload is still accepted after the refusals.
        assertTrue(accepted(other, gif));
    }

    // ── The server's NSFW API check ──

    void serverSettings(String url, String provider, float threshold, String onApiError) throws Exception {
        // The float is formatted with %s, so 0.5F is written as 0.5, and useLocalHeuristic is set
        // to false in the file.
        Files.writeString(config.resolve("animated_shields-server.json"), """
                {"apiEnabled": true, "provider": "%s", "apiUrl": "%s", "apiKey": "test-key",
                 "blockThreshold": %s, "useLocalHeuristic": false, "onApiError": "%s"}
                """.formatted(provider, url, threshold, onApiError));
        ServerContentConfig.load();
    }

    /** Waits until that many API verdicts are back for the server thread, then ticks them in. */
    void verdicts(int count) throws Exception {
        // Waits up to about five seconds for that many tasks on the server's queue, then one tick
        // runs them.
        for (int i = 0; i < 500 && game.minecraftServer.getPendingTasksCount() < count; i++) Thread.sleep(10);
        game.tick();
    }

    Path half;
    Path sky;

    /** Another player showing a sky-blue picture; beside it, one the stand-in API scores 0.5. */
    Network.Client joinWithApiImages() throws Exception {
        // The half-skin picture, which the test API scores 0.5, sits beside a plain sky picture in
        // the same blue.
        writeHalfSkin(half = image("half.png"));
        writePng(sky = image("sky.png"), 0xFF3060C0);
        // The other player joins showing sky, which is allowed.
        return joinWith("Other", sky);
    }

    boolean checked(Network.Client from, Path file) throws Exception {
        upload(from, file);
        // Waits for one verdict before reading readiness.
        verdicts(1);
        return RemoteShieldTextureCache.isReady(from.serverPlayer().getUUID());
    }

    @Test
    void theNsfwApiAnswersWhileTheServerTicksRefusesAtTheThresholdAndFollowsOnApiErrorWhenUnreachable() throws Exception {
        Network.Client other = joinWithApiImages();
        String url;
        try (NsfwApiServer api = NsfwApiServer.start(0)) {
            url = api.url();
            serverSettings(url, "huggingface", 0.5F, "deny");
            // Holding the API keeps the verdict pending, so the checks below run while it waits.
            api.hold();
            int told = other.player().chat.size();
            upload(other, half);
            int tick = game.minecraftServer.getTickCount();
            game.tick();
            // The server still ticks once while the API holds, so the check does not block the
            // tick.
            assertEquals(tick + 1, game.minecraftServer.getTickCount());
            // Until a verdict comes, the other players keep the previous shield and the sender
            // gets no message.
            assertTrue(RemoteShieldTextureCache.isReady(other.serverPlayer().getUUID()) && other.player().chat.size() == told,
                    "the server ticks on while the API answers; the others keep the old shield");
            api.release();
            verdicts(1);
            // A score equal to the threshold is refused, so 0.5 at 0.5 is blocked.
            assertFalse(RemoteShieldTextureCache.isReady(other.serverPlayer().getUUID()), "0.5 at a threshold of 0.5");
            assertEquals("That image was refused by the content filter.", other.player().chat.get(told).getString());
            assertTrue(checked(other, sky), "an ordinary image reaches the others");
            serverSettings(url, "huggingface", 0.51F, "allow");
            // 0.5 stays under 0.51, so the same picture passes.
            assertTrue(checked(other, half), "0.5 under a threshold of 0.51");
            serverSettings(url, "api4ai", 0.5F, "allow");
            // The api4ai provider refuses the same score, showing that its request reaches the API
            // too.
            assertFalse(checked(other, half), "the multipart form too");
        }
        // The API server is closed once the try block ends, so the same URL is unreachable and
        // onApiError decides.
        serverSettings(url, "huggingface", 0.5F, "allow");
        assertTrue(checked(other, half), "unreachable, allowed");
        serverSettings(url, "huggingface", 0.5F, "deny");
        // With deny, even the sky picture is refused when the API cannot be reached.
        assertFalse(checked(other, sky), "unreachable, denied");
    }
}
