package org.teltelio.net.animatedshields;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.teltelio.net.animatedshields.content.ServerContentConfig;

import standin.game.Network;
import standin.nsfw.NsfwApiServer;

/** The jobs on Fabric, and the server's NSFW API check, which is the same on every loader. */
class AnimatedShieldsTest extends ShieldJobs {
    void serverSettings(String url, String provider, float threshold, String onApiError) throws Exception {
        Files.writeString(config.resolve("animated_shields-server.json"), """
                {"apiEnabled": true, "provider": "%s", "apiUrl": "%s", "apiKey": "test-key",
                 "blockThreshold": %s, "useLocalHeuristic": false, "onApiError": "%s"}
                """.formatted(provider, url, threshold, onApiError));
        ServerContentConfig.load();
    }

    /** The top half in a skin tone, the bottom half sky blue: the stand-in API scores it 0.5. */
    static void writeHalfSkin(Path file) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, y < 32 ? 0xD2A07A : 0x3060C0);
        ImageIO.write(image, "png", file.toFile());
    }

    @Test
    void theNsfwApiRefusesAScoreAtTheThresholdAndFollowsOnApiErrorWhenUnreachable() throws Exception {
        Path half = image("half.png");
        writeHalfSkin(half);
        Path sky = image("sky.png");
        writePng(sky, 0xFF3060C0);
        Network.Client other = joinWith("Other", sky);
        try {
            String url;
            try (NsfwApiServer api = NsfwApiServer.start(0)) {
                url = api.url();
                serverSettings(url, "huggingface", 0.5F, "allow");
                assertFalse(accepted(other, half), "0.5 at a threshold of 0.5");
                assertTrue(accepted(other, sky));
                serverSettings(url, "huggingface", 0.51F, "allow");
                assertTrue(accepted(other, half), "0.5 under a threshold of 0.51");
                serverSettings(url, "api4ai", 0.5F, "allow");
                assertFalse(accepted(other, half), "the multipart form too");
            }
            serverSettings(url, "huggingface", 0.5F, "allow");
            assertTrue(accepted(other, half), "unreachable, allowed");
            serverSettings(url, "huggingface", 0.5F, "deny");
            assertFalse(accepted(other, sky), "unreachable, denied");
        } finally {
            // Back to the defaults, written out as at a first start (a missing file would be
            // written with the settings still loaded).
            Files.writeString(config.resolve("animated_shields-server.json"), "{}");
            ServerContentConfig.load();
            ServerContentConfig.save();
        }
    }
}
