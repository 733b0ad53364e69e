package org.teltelio.net.animatedshields.client.gui;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * A flat button in the accent colours. An inactive one is drawn dimmed, with its text still
 * readable, so the screens use it as a label too.
 */
public final class AccentButtonWidget extends AbstractWidget {
	private final Consumer<AccentButtonWidget> onPress;

	private AccentButtonWidget(Component message, int x, int y, int width, int height, Consumer<AccentButtonWidget> onPress) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	/** The press callback gets the button, so it can change its own message. */
	public static AccentButtonWidget build(Component message, int x, int y, int width, int height, Consumer<AccentButtonWidget> onPress) {
		return new AccentButtonWidget(message, x, y, width, height, onPress);
	}

	@Override
	public void onClick(MouseButtonEvent event, boolean doubleClick) {
		this.onPress.accept(this);
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		int fill = !this.active ? UiColors.ACCENT_DIM : this.isHovered() ? UiColors.ACCENT_HOVER : UiColors.ACCENT;
		int x = getX();
		int y = getY();
		graphics.fill(x, y, x + this.width, y + this.height, UiColors.ACCENT_DARK);
		graphics.fill(x + 1, y + 1, x + this.width - 1, y + this.height - 1, fill);
		graphics.centeredText(Minecraft.getInstance().font, getMessage(), x + this.width / 2, y + (this.height - 8) / 2, UiColors.TEXT);
	}

	@Override
	protected void updateWidgetNarration(NarrationElementOutput output) {
		this.defaultButtonNarrationText(output);
	}
}
