/*
 * Starts the mods on the classpath in the stand-in host: the loader stand-in runs their entry
 * points, then the stand-in server (and client) tick for a second of game time.
 */
package standin;

import standin.game.Game;
import standin.loader.Loader;

public final class Start {
    private Start() {
    }

    /** Argument "server" starts only the common side, as a dedicated server; anything else starts both. */
    public static void main(String[] args) {
        if (args.length > 0 && args[0].equals("server")) Loader.startCommon();
        else Loader.start();
        Game game = new Game();
        for (int i = 0; i < 20; i++) game.tick();
        System.out.println("Stand-in host ticked 20 times.");
    }
}
