/*
 * Draws the pet entity with ShulkerPetModel and one fixed texture. Each frame the shadow radius
 * and body scale are recomputed from the entity's pet size and its squish values, so changes to
 * size or squish show up without rebuilding the renderer.
 */
package org.teltelio.net.shulkerpet.client;

import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_927;

import org.teltelio.net.shulkerpet.entity.ShulkerPetEntity;

public class ShulkerPetRenderer extends class_927<ShulkerPetEntity, ShulkerPetModel> {
	private static final class_2960 TEXTURE = new class_2960("shulker_pet", "textures/entity/shulker_pet.png");

	public ShulkerPetRenderer(class_5617.class_5618 context) {
		super(context, new ShulkerPetModel(context.method_32167(ShulkerPetModel.LAYER_LOCATION)), 0.25F);
	}

	@Override
	public void method_4072(ShulkerPetEntity entity, float entityYaw, float partialTicks, class_4587 poseStack, class_4597 buffer, int packedLight) {
		// Set before super renders so the shadow follows size, for example size 2 gives a radius
		// of 0.5.
		this.field_4673 = 0.25F * entity.getPetSize();
		super.method_4072(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
	}

	// Scales by pet size and squashes/stretches with the interpolated squish value.
	@Override
	protected void method_4042(ShulkerPetEntity entity, class_4587 poseStack, float partialTickTime) {
		float size = entity.getPetSize();
		// Dividing by size*0.5+1 softens squish on big pets. For example, size 2 and squish 0.4
		// give 0.4/2 = 0.2.
		float squish = class_3532.method_16439(partialTickTime, entity.oSquish, entity.squish) / (size * 0.5F + 1.0F);
		float inverse = 1.0F / (squish + 1.0F);
		// The middle factor equals (squish+1)*size, so one axis stretches while the other two
		// shrink. Continuing the example, the scale is about 1.67, 2.4 and 1.67.
		poseStack.method_22905(inverse * size, 1.0F / inverse * size, inverse * size);
	}

	@Override
	public class_2960 method_3931(ShulkerPetEntity entity) {
		return TEXTURE;
	}
}
