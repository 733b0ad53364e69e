/*
 * Draws the shulker pet's bolt as a single 4×4×4 cube, baked once in the constructor from a 16×16
 * sheet. Each render call wraps its own drawing in a pose push and pop, then hands the untouched
 * pose to the base renderer.
 */
package org.teltelio.net.shulkerpet.client;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_897;

import org.teltelio.net.shulkerpet.entity.PetShulkerBolt;

public class PetShulkerBoltRenderer extends class_897<PetShulkerBolt> {
	private static final class_2960 TEXTURE = new class_2960("shulker_pet", "textures/entity/pet_shulker_bolt.png");

	/**
	 * Built once per renderer and reused for every bolt it draws.
	 */
	private final class_630 bolt;

	public PetShulkerBoltRenderer(class_5617.class_5618 context) {
		super(context);
		// One 4×4×4 cube centred on the bolt, on a 16×16 sheet.
		class_5609 mesh = new class_5609();
		mesh.method_32111().method_32117("bolt", class_5606.method_32108().method_32101(0, 0).method_32097(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), class_5603.method_32090(0.0F, 0.0F, 0.0F));
		this.bolt = class_5607.method_32110(mesh, 16, 16).method_32109();
	}

	@Override
	public void method_3936(PetShulkerBolt entity, float entityYaw, float partialTicks, class_4587 poseStack, class_4597 buffer, int packedLight) {
		poseStack.method_22903();
		// Lifted to the bolt's middle, drawn half-transparent so it glows like the vanilla bullet.
		poseStack.method_22904(0.0D, 0.15D, 0.0D);
		// A white tint with alpha 0.8 gives the half-transparent look, and the light value passes
		// through unchanged.
		bolt.method_22699(poseStack, buffer.getBuffer(class_1921.method_23580(this.method_3931(entity))), packedLight, class_4608.field_21444, 1.0F, 1.0F, 1.0F, 0.8F);
		poseStack.method_22909();
		// Called after the pop, so the base class sees the pose without the 0.15 lift.
		super.method_3936(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
	}

	@Override
	public class_2960 method_3931(PetShulkerBolt entity) {
		// Every bolt uses the same texture, whatever its state.
		return TEXTURE;
	}
}
