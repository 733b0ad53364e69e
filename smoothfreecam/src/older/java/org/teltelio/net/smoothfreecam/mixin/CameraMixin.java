/*
 * Hooks the end of the target class's setup method so that, while FreecamHandler reports engaged,
 * it records the current look from the client's field_1724 and hands the instance and partial tick
 * to FreecamHandler.applyCamera.
 */
package org.teltelio.net.smoothfreecam.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_310;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.teltelio.net.smoothfreecam.FreecamHandler;

@Mixin(class_4184.class)
public class CameraMixin {
    /**
     * Injecting at TAIL runs after setup's own assignments, so whatever applyCamera sets is what
     * remains.
     */
    @Inject(method = "setup", at = @At("TAIL"))
    private void smoothfreecam$applyFreecam(class_1922 level, class_1297 entity, boolean detached, boolean thirdPersonReverse, float partialTick, CallbackInfo ci) {
        if (!FreecamHandler.isEngaged()) {
            return;
        }

        class_310 mc = class_310.method_1551();
        // When field_1724 is null, look capture is skipped, but applyCamera still runs.
        if (mc.field_1724 != null) {
            FreecamHandler.captureLook(mc.field_1724);
        }

        // Casting through Object is needed because the mixin class is not a compile-time subtype
        // of class_4184.
        FreecamHandler.applyCamera((class_4184) (Object) this, partialTick);
    }
}
