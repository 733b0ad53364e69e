/* Stand-in for Forge's mod config: its type and file. */
package net.minecraftforge.fml.config;

public record ModConfig(Type getType, String getFileName) {
    public enum Type {
        COMMON, CLIENT, SERVER
    }
}
