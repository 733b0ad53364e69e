/* Stand-in for the game's connection phases under their Mojang name. */
package net.minecraft.network;

public enum ConnectionProtocol {
    HANDSHAKING, STATUS, LOGIN, CONFIGURATION, PLAY
}
