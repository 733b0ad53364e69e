/*
 * Stand-in for the game's screen under its Mojang name: a title, a size, widgets that take
 * clicks, and the 26.x draw path (background, then widgets) into a GuiGraphicsExtractor.
 */
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Font font = new Font();
    protected Minecraft minecraft;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private final List<AbstractWidget> renderables = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** The screen is shown at this size: its widgets are made again. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        widgets.clear();
        renderables.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return addWidget(widget);
    }

    /** A widget that takes input but draws itself only through the screen. */
    protected <T extends AbstractWidget> T addWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void removeWidget(AbstractWidget widget) {
        widgets.remove(widget);
        renderables.remove(widget);
    }

    public List<AbstractWidget> children() {
        return widgets;
    }

    public void extractBackground(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float delta) {
    }

    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float delta) {
        extractBackground(extractor, mouseX, mouseY, delta);
        for (AbstractWidget widget : List.copyOf(renderables)) widget.extractRenderState(extractor, mouseX, mouseY, delta);
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // A hit leaves no widget focused or dragged, unlike the game's screen, which focuses the
        // clicked child.
        for (AbstractWidget widget : List.copyOf(widgets)) if (widget.mouseClicked(event, doubleClick)) return true;
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) {
        // Scrolling reaches no widget here, where the game's screen hands it to the child under
        // the mouse.
        return false;
    }

    public void mouseMoved(double mouseX, double mouseY) {
    }

    public boolean isPauseScreen() {
        return true;
    }

    public void onClose() {
        Minecraft.getInstance().gui.setScreen(null);
    }

    public void removed() {
    }
}
