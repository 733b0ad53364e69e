/*
 * Settings screen for the animated shield, laid out as five rows: gallery and clear, FPS step and
 * auto, enable toggle, reload and done. Most buttons write to the shared ModConfig instance, save
 * it, and call ClientShieldSync.pushLocalAppearance(true). Some also call
 * AnimatedShieldTextureManager.reload. computeCenteredLayout must run before the widgets are
 * placed, because every row is offset from buttonsStartY and the title and hint use titleY and
 * hintY. A MenuBlur session starts in init and ends in onClose, which also applies and saves the
 * config before returning to the parent screen.
 */
package org.teltelio.net.animatedshields.client.gui;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.teltelio.net.animatedshields.AnimatedShields;
import org.teltelio.net.animatedshields.ModConfig;
import org.teltelio.net.animatedshields.client.AnimatedShieldTextureManager;
import org.teltelio.net.animatedshields.client.ClientShieldSync;
import org.teltelio.net.animatedshields.content.ContentGuard;

public class ShieldConfigScreen extends Screen {
	private static final int TITLE_SCALE = 2;
	private static final int BUTTON_H = 20;
	private static final int ROW_GAP = 28;
	/**
	 * Counts the Done row too; computeCenteredLayout uses ROWS - 2 gaps of ROW_GAP plus the
	 * separate 32-pixel gap before Done.
	 */
	private static final int ROWS = 5;

	private final Screen parent;
	/**
	 * Kept so refreshFpsLabel can relabel it; it is still null if a refresh happens before init.
	 */
	private AccentButtonWidget fpsButton;
	private int titleY;
	private int hintY;
	private int buttonsStartY;

	public ShieldConfigScreen(Screen parent) {
		super(Component.translatable("gui.animated_shields.title"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		MenuBlur.beginSession();
		GalleryFolder.getOrCreate();

		computeCenteredLayout();

		ModConfig config = ModConfig.get();
		int centerX = this.width / 2;
		int y = buttonsStartY;

		// Rows are 300 pixels wide around centerX: here the gallery button spans -150..45 and
		// Clear spans 50..150, leaving a 5-pixel gap.
		this.addRenderableWidget(AccentButtonWidget.build(
			Component.translatable("gui.animated_shields.gallery"),
			centerX - 150, y, 195, BUTTON_H,
			button -> Minecraft.getInstance().gui.setScreen(new ShieldGalleryScreen(this))));

		this.addRenderableWidget(AccentButtonWidget.build(
			Component.translatable("gui.animated_shields.clear"),
			centerX + 50, y, 100, BUTTON_H,
			button -> {
				// An empty path clears the selection; the texture reload happens before the push
				// so the pushed appearance reflects the cleared state.
				ModConfig.get().gifPath = "";
				ModConfig.save();
				AnimatedShieldTextureManager.reload();
				ClientShieldSync.pushLocalAppearance(true);
			}));

		y += ROW_GAP;
		this.addRenderableWidget(AccentButtonWidget.build(Component.literal("-"),
			centerX - 150, y, 40, BUTTON_H, button -> {
				// Any manual step turns auto FPS off. The value is clamped to 1..60, so pressing
				// minus at 1 stays at 1, and plus at 60 stays at 60. Unlike the auto button,
				// stepping does not reload the texture manager.
				ModConfig.get().autoFps = false;
				ModConfig.get().fps = Math.max(1, ModConfig.get().fps - 1);
				ModConfig.save();
				refreshFpsLabel();
				ClientShieldSync.pushLocalAppearance(true);
			}));
		fpsButton = AccentButtonWidget.build(this.fpsLabel(), centerX - 105, y, 150, BUTTON_H,
			button -> { });
		// Display only: inactive, with a no-op handler; its text changes through refreshFpsLabel.
		fpsButton.active = false;
		this.addRenderableWidget(fpsButton);
		this.addRenderableWidget(AccentButtonWidget.build(Component.literal("+"),
			centerX + 50, y, 40, BUTTON_H, button -> {
				ModConfig.get().autoFps = false;
				ModConfig.get().fps = Math.min(60, ModConfig.get().fps + 1);
				ModConfig.save();
				refreshFpsLabel();
				ClientShieldSync.pushLocalAppearance(true);
			}));
		this.addRenderableWidget(AccentButtonWidget.build(
				Component.translatable("gui.animated_shields.fps.auto_btn"),
				centerX + 95, y, 55, BUTTON_H,
			button -> {
				ModConfig.get().autoFps = true;
				ModConfig.save();
				// The reload runs before refreshFpsLabel, so the label shows whatever fps value
				// the config holds after the reload.
				AnimatedShieldTextureManager.reload();
				refreshFpsLabel();
				ClientShieldSync.pushLocalAppearance(true);
			}));

		y += ROW_GAP;
		AccentButtonWidget toggle = AccentButtonWidget.build(
			this.enabledLabel(config.enabled), centerX - 150, y, 300, BUTTON_H,
			button -> {
				// Only flips the in-memory flag and its label; the value is saved when
				// applyAndReload runs from Reload or Done.
				ModConfig.get().enabled = !ModConfig.get().enabled;
				button.setMessage(this.enabledLabel(ModConfig.get().enabled));
			});
		this.addRenderableWidget(toggle);

		y += ROW_GAP;
		this.addRenderableWidget(AccentButtonWidget.build(
			Component.translatable("gui.animated_shields.reload"),
			centerX - 150, y, 300, BUTTON_H, button -> applyAndReload()));

		// 32 rather than ROW_GAP, matching the extra spacing counted in computeCenteredLayout.
		y += 32;
		this.addRenderableWidget(AccentButtonWidget.build(
			Component.translatable("gui.animated_shields.done"),
			centerX - 100, y, 200, BUTTON_H, button -> onClose()));
	}

	/** Centers the title, hint and button block vertically on the screen. */
	private void computeCenteredLayout() {
		int titleH = this.font.lineHeight * TITLE_SCALE;
		int afterTitle = 8;
		int afterHint = 12;
		// The Done row follows the other four at 32 pixels, not ROW_GAP. Assuming a 9-pixel line
		// height: buttonsH = 28 * 3 + 32 + 20 = 136 and blockH = 18 + 8 + 9 + 12 + 136 = 183. At
		// height 240, blockTop is then 28.
		int buttonsH = ROW_GAP * (ROWS - 2) + 32 + BUTTON_H;
		int blockH = titleH + afterTitle + this.font.lineHeight + afterHint + buttonsH;

		// Clamped to a 4-pixel top margin: with a 183-pixel block at height 150, (150 - 183) / 2 =
		// -16 becomes 4, and the block runs off the bottom instead of the top.
		int blockTop = Math.max(4, (this.height - blockH) / 2);
		this.titleY = blockTop;
		this.hintY = this.titleY + titleH + afterTitle;
		this.buttonsStartY = this.hintY + this.font.lineHeight + afterHint;
	}

	/** Selects a gallery file. Returns false if it is blocked or its texture fails to load. */
	public boolean selectGalleryPath(String absolutePath) {
		// If the file cannot be read, the content check is skipped and the path is still saved and
		// loaded below.
		try {
			byte[] bytes = Files.readAllBytes(Path.of(absolutePath));
			if (ContentGuard.isBlocked(bytes)) {
				notifyContentBlocked();
				return false;
			}
		} catch (Exception ignored) {
			// fall through to the texture load below
		}
		ModConfig.get().gifPath = absolutePath;
		// A newly selected file always switches FPS back to auto.
		ModConfig.get().autoFps = true;
		ModConfig.save();
		AnimatedShieldTextureManager.reload();
		refreshFpsLabel();
		// Reads the config again after the reload; a null or blank path at this point returns
		// false without pushing anything.
		if (ModConfig.get().gifPath == null || ModConfig.get().gifPath.isBlank()) {
			return false;
		}
		// Texture readiness is only required while the feature is enabled; a disabled selection
		// still succeeds.
		if (ModConfig.get().enabled && !AnimatedShieldTextureManager.isReady()) {
			AnimatedShields.LOGGER.warn("Gallery select failed to load texture: {}", absolutePath);
			return false;
		}
		ClientShieldSync.pushLocalAppearance(true);
		return true;
	}

	private static void notifyContentBlocked() {
		Minecraft client = Minecraft.getInstance();
		// With no player in a world there is no one to message, so a blocked file is rejected
		// silently.
		if (client.player != null) {
			client.player.sendSystemMessage(Component.translatable(
				"message.animated_shields.content_blocked"));
		}
	}

	private void refreshFpsLabel() {
		if (fpsButton != null) {
			fpsButton.setMessage(this.fpsLabel());
		}
	}

	private Component fpsLabel() {
		ModConfig config = ModConfig.get();
		// Both labels receive the current fps value; auto mode only swaps the translation key.
		if (config.autoFps) {
			return Component.translatable("gui.animated_shields.fps.auto", config.fps);
		}
		return Component.translatable("gui.animated_shields.fps", config.fps);
	}

	private Component enabledLabel(boolean enabled) {
		return Component.translatable("gui.animated_shields.enabled",
			Component.translatable(enabled
				? "gui.animated_shields.enabled.on"
				: "gui.animated_shields.enabled.off"));
	}

	/**
	 * Shared by the Reload and Done buttons: save first so the reload reads the persisted config,
	 * then refresh the label and push.
	 */
	private void applyAndReload() {
		ModConfig.save();
		AnimatedShieldTextureManager.reload();
		refreshFpsLabel();
		ClientShieldSync.pushLocalAppearance(true);
	}

	@Override
	public boolean isPauseScreen() {
		// The game keeps running while this screen is open.
		return false;
	}

	@Override
	public void onClose() {
		// Apply first, then end the blur session, then show the parent, so the parent never opens
		// with unsaved settings.
		this.applyAndReload();
		MenuBlur.endSession();
		Minecraft.getInstance().gui.setScreen(this.parent);
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float delta) {
		// Without a loaded world there is nothing to blur, so a plain dark gradient is drawn
		// instead.
		if (!MenuBlur.extractWorldBackdrop(extractor, this.width, this.height)) {
			// No world loaded
			extractor.fillGradient(0, 0, this.width, this.height, 0xC0101010, 0xD0101010);
		}
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float delta) {
		// Widgets are drawn first, and the title and hint are drawn on top of them.
		super.extractRenderState(extractor, mouseX, mouseY, delta);
		extractor.pose().pushMatrix();
		// Translates to the title origin and scales by 2, so text centred at (0, 0) lands centred
		// at width / 2, twice its normal size; popMatrix restores the pose for the hint.
		extractor.pose().translate(this.width / 2f, this.titleY);
		extractor.pose().scale(TITLE_SCALE, TITLE_SCALE);
		extractor.centeredText(this.font, this.title, 0, 0, 0xFFFF9AAD);
		extractor.pose().popMatrix();
		extractor.centeredText(this.font,
			Component.translatable("gui.animated_shields.gallery.folder_hint", "animatedshields"),
			this.width / 2, this.hintY, 0xFFA09098);
	}
}
