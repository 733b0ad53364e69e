/*
 * Mixin invoker interface that exposes the target class's setPosition and setRotation methods, so
 * callers can move and turn an instance directly.
 */
package org.teltelio.net.smoothfreecam.mixin;

import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_4184.class)
public interface CameraAccessor {
    @Invoker("setPosition")
    void smoothfreecam$invokeSetPosition(class_243 position);

    @Invoker("setRotation")
    void smoothfreecam$invokeSetRotation(float yaw, float pitch);
}
