/* Stand-in for NeoForge's mod config: its type and file. */
package net.neoforged.fml.config;

public record ModConfig(Type getType, String getFileName) {
    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP
    }
}
