/* Stand-in for Forge's game paths. */
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return standin.loader.GameDirs.config();
    }
}
