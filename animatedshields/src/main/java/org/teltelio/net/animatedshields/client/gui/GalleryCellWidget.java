package org.teltelio.net.animatedshields.client.gui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * One slot of the gallery: a transparent, square click target that can be moved and hidden.
 */
final class GalleryCellWidget extends AbstractWidget {
	/**
	 * Run on every click that reaches this slot; the click event itself is never inspected.
	 */
	private final Runnable onSelect;

	GalleryCellWidget(int x, int y, int size, Component narration, Runnable onSelect) {
		super(x, y, size, size, narration);
		this.onSelect = onSelect;
	}

	/** Moves and resizes this slot and makes it visible and clickable. */
	void moveTo(int screenX, int screenY, int size) {
		this.setX(screenX);
		this.setY(screenY);
		// Width and height are always set together, so the slot stays square.
		this.width = size;
		this.height = size;
		this.visible = true;
		// moveTo is the only way a slot becomes visible and clickable again after hide().
		this.active = true;
	}

	/** Makes the slot invisible and unclickable. */
	void hide() {
		this.visible = false;
		this.active = false;
	}

	@Override
	public void onClick(MouseButtonEvent event, boolean doubleClick) {
		this.onSelect.run();
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		// Transparent target: draws nothing itself.
	}

	@Override
	protected void updateWidgetNarration(NarrationElementOutput output) {
		// Narrates like a button, using the narration text given to the constructor.
		this.defaultButtonNarrationText(output);
	}
}
