/*
 * Reports the loader target for this build as the fixed string "fabric".
 */
package architectury_inject_ShulkerPet_common_8d5983b5950d445dbb3977b2dc90cd21_98d79b67f627fec9d36d7677bdaaf861c0344fb0854559c22c769c0cf265c09eshulker_pet100devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
