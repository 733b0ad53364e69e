/* Stand-in for Forge's packet targets: one player, or the server. */
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>();

    private PacketDistributor() {
    }

    public PacketTarget with(ServerPlayer player) {
        return new PacketTarget(player);
    }

    public PacketTarget noArg() {
        return new PacketTarget(null);
    }

    /** To the player, or to the server when there is none. */
    public record PacketTarget(ServerPlayer player) {
    }
}
