/*
 * Supplies a fixed platform target name: getCurrentTarget always returns "fabric" without any
 * runtime check.
 */
package architectury_inject_JumpingBoat_common_063986f99051478d92a2fe3f8db8be2b_ea53393fdc68a12d774063fa2436f5169a3ddaee95aedf38e7615abee6184a3ajumpingboatcommon1201100devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
