/*
 * Stand-in for the game's 26.x GUI draw recorder under its Mojang name: every fill, gradient,
 * text, image and scissor is kept, in order, with the pose at that moment, for tests to read.
 */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public record Op(String kind, int x1, int y1, int x2, int y2, int color, String text, Identifier texture) {
    }

    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    public final List<Op> ops = new ArrayList<>();

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        ops.add(new Op("fill", x1, y1, x2, y2, color, null, null));
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int top, int bottom) {
        // The bottom colour is dropped and only the top one is kept, where the game draws a
        // gradient between both.
        ops.add(new Op("gradient", x1, y1, x2, y2, top, null, null));
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        centeredText(font, text.getString(), x, y, color);
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        int w = font.width(text);
        ops.add(new Op("text", x - w / 2, y, x + w - w / 2, y + font.lineHeight, color, text, null));
    }

    public void text(Font font, Component text, int x, int y, int color) {
        ops.add(new Op("text", x, y, x + font.width(text), y + font.lineHeight, color, text.getString(), null));
    }

    public void blit(Identifier texture, int x1, int y1, int x2, int y2, float u0, float u1, float v0, float v1) {
        // The texture coordinates are ignored and the colour is fixed at -1, where the game
        // samples the texture between those coordinates.
        ops.add(new Op("blit", x1, y1, x2, y2, -1, null, texture));
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        ops.add(new Op("scissor", x1, y1, x2, y2, 0, null, null));
    }

    public void disableScissor() {
        ops.add(new Op("scissor_off", 0, 0, 0, 0, 0, null, null));
    }

    public void blurBeforeThisStratum() {
        ops.add(new Op("blur", 0, 0, 0, 0, 0, null, null));
    }

    /** The texts drawn, in order. */
    public List<String> texts() {
        return ops.stream().filter(o -> o.text() != null).map(Op::text).toList();
    }
}
