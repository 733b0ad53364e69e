/* Stand-in for the choice of mod loader: one a JVM, from -Dstandin.loader or the metadata found. */
package standin.loader;

public enum Platform {
    FABRIC("fabric.mod.json"), NEOFORGE("META-INF/neoforge.mods.toml"), FORGE("META-INF/mods.toml");

    final String metadataFile;

    Platform(String metadataFile) {
        this.metadataFile = metadataFile;
    }

    public static Platform current() {
        String chosen = System.getProperty("standin.loader", "");
        if (!chosen.isBlank()) return valueOf(chosen.strip().toUpperCase());
        for (Platform p : values()) if (ClassLoader.getSystemResource(p.metadataFile) != null) return p;
        return FABRIC;
    }
}
