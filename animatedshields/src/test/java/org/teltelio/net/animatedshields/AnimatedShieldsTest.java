/*
 * Runs the shared ShieldJobs on Fabric, plus one check of the server's API verdicts: a verdict is
 * applied only if its upload is still the player's latest and the player is still online.
 */
package org.teltelio.net.animatedshields;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.teltelio.net.animatedshields.client.RemoteShieldTextureCache;

import standin.game.Network;
import standin.nsfw.NsfwApiServer;

/** The jobs on Fabric, and the rule of the server's NSFW API check that is the same on every loader. */
class AnimatedShieldsTest extends ShieldJobs {
    @Test
    void aVerdictForAnUploadThatANewerOneOrAQuitReplacedIsDropped() throws Exception {
        // The other player starts out showing the sky picture, so its appearance is ready before
        // the held uploads.
        Network.Client other = joinWithApiImages();
        UUID id = other.serverPlayer().getUUID();
        try (NsfwApiServer api = NsfwApiServer.start(0)) {
            serverSettings(api.url(), "huggingface", 0.5F, "allow");
            int told = other.player().chat.size();
            // Holding the API keeps both verdicts pending until release, so the half picture's
            // verdict is certain to arrive after the sky upload.
            api.hold();
            upload(other, half);
            upload(other, sky);
            api.release();
            // Both verdicts must be back on the server thread; the half picture's refusal at 0.5
            // is discarded, so the shield stays and no chat line is added.
            verdicts(2);
            assertTrue(RemoteShieldTextureCache.isReady(id));
            assertEquals(told, other.player().chat.size(), "the flagged upload's verdict came after a newer upload");

            api.hold();
            upload(other, sky);
            // The player quits while the verdict is held, so the allowing verdict that follows
            // finds nobody to show it for.
            game.quit(other);
            api.release();
            verdicts(1);
            assertFalse(RemoteShieldTextureCache.isReady(id), "nor is a player who left shown");
        }
    }
}
