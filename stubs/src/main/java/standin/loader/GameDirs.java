/* Stand-in for the game's folders: the game directory is -Dstandin.gameDir, else run/ in the working directory. */
package standin.loader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class GameDirs {
    private GameDirs() {
    }

    public static Path config() {
        Path dir = Path.of(System.getProperty("standin.gameDir", "run")).resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
