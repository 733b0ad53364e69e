/* Stand-in for the game's utilities under their 26.x Mojang name: the operating system opens paths, recorded here as opened. */
package net.minecraft.util;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class Util {
    private static final OS PLATFORM = new OS();

    private Util() {
    }

    public static OS getPlatform() {
        return PLATFORM;
    }

    public static final class OS {
        /** The paths handed to the file manager. */
        public final List<Path> opened = new ArrayList<>();

        public void openPath(Path path) {
            opened.add(path);
        }
    }
}
