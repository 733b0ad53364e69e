/* Stand-in for the game's single-part entity model (1.20.1 intermediary name). */
package net.minecraft;

public abstract class class_5597<T extends class_1297> extends class_583<T> {
    public abstract class_630 method_32008();

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        method_32008().method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
    }
}
