package org.teltelio.net.smoothfreecam.mixin;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.teltelio.net.smoothfreecam.FreecamHandler;

@Mixin(PlayerModel.class)
public abstract class PlayerModelMixin {

    // Body-double sitting pose
    @Inject(method = "setupAnim", at = @At("RETURN"))
    private void smoothFreecam$sit(AvatarRenderState state, CallbackInfo ci) {

        // Camera head - hide everything except the head
        if (FreecamHandler.isCameraHead(state.id)) {
            // Cast through Object because the mixin class is not a HumanoidModel at compile time;
            // at runtime this is the PlayerModel.
            @SuppressWarnings("DataFlowIssue")
            HumanoidModel self = (HumanoidModel) (Object) this;

            // Hide player model - it's the camera location, not a real player
            self.body.visible = false;
            self.rightArm.visible = false;
            self.leftArm.visible = false;
            self.rightLeg.visible = false;
            self.leftLeg.visible = false;
            // Return here so the camera head never gets the body-double pose, even if both checks
            // match.
            return;
        }

        // The local double walks with the player in player control, so it is not seated then.
        if (FreecamHandler.isBodyDouble(state.id)
                && !(state.id == FreecamHandler.getBodyDoubleId() && FreecamHandler.isPlayerControl())) {
            @SuppressWarnings("DataFlowIssue")
            HumanoidModel self = (HumanoidModel) (Object) this;

            // Sitting - legs forward and bent
            self.rightLeg.xRot = -1.55f;  // Legs forward and bent
            self.leftLeg.xRot  = -1.55f;
            self.rightLeg.yRot = 0.15f;  // Legs angled outward slightly
            self.leftLeg.yRot  = -0.15f;

            // Body leaning back
            self.body.xRot = -0.65f;

            // Head looking slightly up
            self.head.xRot = -0.5f;

            // Arms resting naturally
            self.rightArm.xRot = 0.0f;
            self.leftArm.xRot = 0.0f;
            self.rightArm.yRot = 0.0f;
            self.leftArm.yRot = 0.0f;
            self.rightArm.zRot = 0.0f;
            self.leftArm.zRot = 0.0f;

            // Shift the upper body backward (z) and up (y); remote players get a larger vertical offset
            float baseZ = 7.0f;
            // Remote freecam players get a larger lift for the upper body and also a leg offset
            // (11.6 and 9.6 instead of 2.0 and 0).
            boolean remotePlayer = FreecamHandler.isRemoteFreecamPlayer(state.id);
            float extraY = remotePlayer ? 11.6f : 2.0f;
            float legsY = remotePlayer ? 9.6f : 0.0f;

            // Offsets are added to the part positions setupAnim left, so they stay relative to the
            // posed model.
            self.body.z += baseZ;
            self.body.y += extraY;

            self.head.z += baseZ;
            self.head.y += extraY;

            self.rightArm.z += baseZ;
            self.rightArm.y += extraY;

            self.leftArm.z += baseZ;
            self.leftArm.y += extraY;

            self.rightLeg.y += legsY;
            self.leftLeg.y += legsY;
        }
    }
}
