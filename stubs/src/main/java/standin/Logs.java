/* The stand-in host's log: what the mods log goes to standard error (slf4j-simple), captured here while an action runs. */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public final class Logs {
    private Logs() {
    }

    /** Runs the action and returns what was logged while it ran. */
    public static String captured(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return log.toString();
    }
}
