/*
 * Stand-in for the game's local player under its Mojang name (class_746 above it): each tick its
 * input reads the movement keys, the loaders' MovementInputUpdateEvent may change it, and it walks.
 */
package net.minecraft.client.player;

import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.client.Minecraft;

public class LocalPlayer extends class_746 {
    public ClientInput input = new ClientInput();
    /** The chat lines shown to this player. */
    public final java.util.List<net.minecraft.network.chat.Component> chat = new java.util.ArrayList<>();

    public LocalPlayer(class_638 level) {
        super(level);
    }

    public void sendSystemMessage(net.minecraft.network.chat.Component message) {
        chat.add(message);
    }

    @Override
    protected void method_6007() {
        input.tick(Minecraft.getInstance().options);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.MovementInputUpdateEvent(this, input));
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.MovementInputUpdateEvent(this, input));
        field_6250 = input.moveVector.y;
        field_6212 = input.moveVector.x;
        field_6282 = input.keyPresses.jump();
        method_6125(0.1F);
        double before = getX() + getZ();
        super.method_6007();
        walkAnimation.update((float) Math.abs(getX() + getZ() - before), 0.4F);
    }
}
