/* Stand-in for the game's packet directions under their Mojang name. */
package net.minecraft.network.protocol;

public enum PacketFlow {
    SERVERBOUND, CLIENTBOUND
}
