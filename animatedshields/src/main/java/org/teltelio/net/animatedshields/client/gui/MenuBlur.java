package org.teltelio.net.animatedshields.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Popup backdrop: blurred, dimmed world with a light vignette. */
public final class MenuBlur {
	private static boolean sessionOpen;

	private MenuBlur() {}

	public static void beginSession() {
		sessionOpen = true;
	}

	public static void endSession() {
		sessionOpen = false;
	}

	/** Call from {@code Screen.extractBackground}. Returns false when no world is loaded. */
	public static boolean extractWorldBackdrop(GuiGraphicsExtractor extractor, int width, int height) {
		if (Minecraft.getInstance().level == null) {
			return false;
		}
		// The first backdrop opens a session even if no screen called beginSession.
		if (!sessionOpen) {
			beginSession();
		}

		extractor.blurBeforeThisStratum();
		// Dark tinted backdrop over the world
		extractor.fill(0, 0, width, height, 0x66120810);

		// Light top/bottom vignette
		int band = Math.max(1, height / 5);
		extractor.fillGradient(0, 0, width, band, 0x88000000, 0x00000000);
		extractor.fillGradient(0, height - band, width, height, 0x00000000, 0x88000000);

		return true;
	}

	public static void close() {
		sessionOpen = false;
	}

	public static void invalidate() {
		// Same effect as close().
		close();
	}
}
