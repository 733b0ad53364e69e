package org.teltelio.net.jumpingboat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Constants and shared setup for Jumping Boat.
 *
 * The gameplay logic (charging and the jump impulse) lives in
 * {@link org.teltelio.net.jumpingboat.mixin.BoatJumpMixin}.
 */
public final class JumpingBoat {
    public static final String MOD_ID = "jumping_boat";
    public static final String MOD_NAME = "Jumping Boat";
    /**
     * Logger is named by MOD_NAME, not MOD_ID.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);

    // Upward velocity applied when a charged jump releases at full power.
    public static final float JUMP_STRENGTH = 0.85F;

    /**
     * Holds only constants and static setup, so it is never instantiated.
     */
    private JumpingBoat() {
    }

    public static void init() {
        LOGGER.info("{} initialized — hold jump in a boat to charge a leap", MOD_NAME);
    }
}
