/*
 * Defines the pet's single-part model: createBodyLayer builds the geometry, and the renderer bakes
 * it under LAYER_LOCATION and passes the result into the constructor. Rendering draws only that
 * one part with the caller's colour and light. The model sets up no animation, so all of the pet's
 * visible motion comes from the renderer's scaling.
 */
package org.teltelio.net.shulkerpet.client;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5597;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

import org.teltelio.net.shulkerpet.entity.ShulkerPetEntity;

public class ShulkerPetModel extends class_5597<ShulkerPetEntity> {
	public static final class_5601 LAYER_LOCATION = new class_5601(new class_2960("shulker_pet", "shulker_pet"), "main");

	private final class_630 root;

	public ShulkerPetModel(class_630 root) {
		this.root = root;
	}

	/**
	 * Builds one cube of 6×6×6 units named "root", with its corner at (-3, 18, -3) and texture at
	 * offset 0,0 on a 32×32 texture.
	 */
	public static class_5607 createBodyLayer() {
		class_5609 mesh = new class_5609();
		class_5610 parts = mesh.method_32111();
		parts.method_32117(
			"root",
			class_5606.method_32108().method_32101(0, 0).method_32097(-3.0F, 18.0F, -3.0F, 6.0F, 6.0F, 6.0F),
			class_5603.method_32090(0.0F, 0.0F, 0.0F)
		);
		return class_5607.method_32110(mesh, 32, 32);
	}

	public class_630 method_32008() {
		return root;
	}

	/**
	 * Left empty, so limb, yaw and pitch inputs never move the part.
	 */
	@Override
	public void method_2819(ShulkerPetEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	public void method_2828(class_4587 poseStack, class_4588 buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		root.method_22699(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
