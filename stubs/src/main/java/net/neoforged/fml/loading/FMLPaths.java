/* Stand-in for NeoForge's game paths. */
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return standin.loader.GameDirs.config();
    }
}
