/*
 * Draws helmet, chestplate and boot armour on villagers as an extra render layer. submit reads
 * three armour stacks from the render state, which VillagerRendererMixin fills in, and asks
 * VillagerArmorHandler which of them are supported for their slot. It then submits a helmet on a
 * separate player-armour head model, and chest and boot textures drawn again over the villager
 * model itself. Each piece picks its texture by armour kind, leather is tinted with its dye
 * colour, and stacks with foil get a glint pass. Order values 4 to 8, 14 and 15 set the sequence
 * of these submissions.
 */
package org.teltelio.net.villagerweararmor.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.npc.VillagerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;

import org.teltelio.net.villagerweararmor.VillagerArmorHandler;

public final class VillagerArmorLayer extends RenderLayer<VillagerRenderState, VillagerModel> {
    /**
     * Helmet textures are the game's own humanoid equipment textures and are drawn only on the
     * separate head model.
     */
    private static final Identifier DIAMOND_HELMET =
            Identifier.withDefaultNamespace("textures/entity/equipment/humanoid/diamond.png");

    private static final Identifier GOLD_HELMET =
            Identifier.withDefaultNamespace("textures/entity/equipment/humanoid/gold.png");

    private static final Identifier IRON_HELMET =
            Identifier.withDefaultNamespace("textures/entity/equipment/humanoid/iron.png");

    private static final Identifier LEATHER_HELMET =
            Identifier.withDefaultNamespace("textures/entity/equipment/humanoid/leather.png");

    private static final Identifier LEATHER_HELMET_OVERLAY =
            Identifier.withDefaultNamespace("textures/entity/equipment/humanoid/leather_overlay.png");

    /**
     * Chest and boot textures come from this mod's namespace and are drawn over the whole villager
     * model, so which parts show depends on the pixels in each texture.
     */
    private static final Identifier OVERLAY_DIAMOND_CHEST =
            Identifier.fromNamespaceAndPath("villager_wear_armor", "textures/entity/armor_chest.png");

    private static final Identifier OVERLAY_DIAMOND_BOOTS =
            Identifier.fromNamespaceAndPath("villager_wear_armor", "textures/entity/armor_boots.png");

    private static final Identifier OVERLAY_LEATHER_CHEST =
            Identifier.fromNamespaceAndPath("villager_wear_armor", "textures/entity/armor_leather_chest.png");

    private static final Identifier OVERLAY_LEATHER_BOOTS =
            Identifier.fromNamespaceAndPath("villager_wear_armor", "textures/entity/armor_leather_boots.png");

    private static final Identifier OVERLAY_GOLD_CHEST =
            Identifier.fromNamespaceAndPath("villager_wear_armor", "textures/entity/armor_gold_chest.png");

    private static final Identifier OVERLAY_GOLD_BOOTS =
            Identifier.fromNamespaceAndPath("villager_wear_armor", "textures/entity/armor_gold_boots.png");

    private static final Identifier OVERLAY_IRON_CHEST =
            Identifier.fromNamespaceAndPath("villager_wear_armor", "textures/entity/armor_iron_chest.png");

    private static final Identifier OVERLAY_IRON_BOOTS =
            Identifier.fromNamespaceAndPath("villager_wear_armor", "textures/entity/armor_iron_boots.png");

    // HumanoidModel exposes public head and hat parts, so we can use .head and .hat directly.
    private final HumanoidModel<HumanoidRenderState> helmetModel;

    /**
     * Bakes a head-only armour model once for this layer; renderHelmet resets and changes its head
     * and hat parts on every call.
     */
    public VillagerArmorLayer(
            RenderLayerParent<VillagerRenderState, VillagerModel> parent,
            EntityModelSet modelSet
    ) {
        super(parent);
        // Same layer used by player head armor; only head is rendered.
        this.helmetModel = new HumanoidModel<>(modelSet.bakeLayer(ModelLayers.PLAYER_ARMOR.head()));
    }

    @Override
    public void submit(
            PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector,
            int lightCoords,
            VillagerRenderState state,
            float yRot,
            float xRot
    ) {
        // The cast holds because VillagerRenderStateMixin makes VillagerRenderState implement
        // VillagerArmorRenderState; without that mixin this line throws ClassCastException.
        VillagerArmorRenderState armorState = (VillagerArmorRenderState) state;

        ItemStack helmet = armorState.villagerWearArmor$getHeadArmor();
        ItemStack chest = armorState.villagerWearArmor$getChestArmor();
        ItemStack boots = armorState.villagerWearArmor$getFeetArmor();

        // Each stack is checked only against the slot it was read from, and a stack rejected for
        // its slot is skipped below.
        boolean hasHelmet = VillagerArmorHandler.isSupportedArmor(helmet, EquipmentSlot.HEAD);
        boolean hasChest = VillagerArmorHandler.isSupportedArmor(chest, EquipmentSlot.CHEST);
        boolean hasBoots = VillagerArmorHandler.isSupportedArmor(boots, EquipmentSlot.FEET);

        // With nothing to draw, the method returns before touching the parent model, so hat
        // visibility stays as setupAnim left it.
        if (!hasHelmet && !hasChest && !hasBoots) {
            return;
        }

        VillagerModel model = getParentModel();

        if (hasHelmet) {
            // Hide only the hat layer; keep the actual head visible.
            VillagerClothesHider.hideHatKeepHead(model);
            // The villager model is passed only for its root and head transforms, so the helmet
            // follows the villager's live head pose.
            renderHelmet(poseStack, submitNodeCollector, lightCoords, state, helmet, model);
        }

        if (hasChest) {
            // Chest goes at order 4 and boots at 5, below the helmet's 6 to 8; their glint passes
            // land at 14 and 15.
            renderOverlay(poseStack, submitNodeCollector, lightCoords, state, model, chestOverlay(chest), chest, 4);
        }

        if (hasBoots) {
            renderOverlay(poseStack, submitNodeCollector, lightCoords, state, model, bootsOverlay(boots), boots, 5);
        }
    }

    /**
     * Maps the armour kind to a chest texture; the switch expression has no default, so it
     * compiles only while every kind constant has a case.
     */
    private static Identifier chestOverlay(ItemStack stack) {
        return switch (VillagerArmorHandler.armorKind(stack)) {
            case LEATHER -> OVERLAY_LEATHER_CHEST;
            case GOLD -> OVERLAY_GOLD_CHEST;
            case IRON -> OVERLAY_IRON_CHEST;
            case DIAMOND -> OVERLAY_DIAMOND_CHEST;
        };
    }

    /**
     * Same mapping for boots; a new armour kind needs a case here as well as in chestOverlay.
     */
    private static Identifier bootsOverlay(ItemStack stack) {
        return switch (VillagerArmorHandler.armorKind(stack)) {
            case LEATHER -> OVERLAY_LEATHER_BOOTS;
            case GOLD -> OVERLAY_GOLD_BOOTS;
            case IRON -> OVERLAY_IRON_BOOTS;
            case DIAMOND -> OVERLAY_DIAMOND_BOOTS;
        };
    }

    /**
     * Returns the stack's dye colour, or DyedItemColor.LEATHER_COLOR when the stack carries none,
     * as for an undyed leather chestplate.
     */
    private static int leatherColor(ItemStack stack) {
        return DyedItemColor.getOrDefault(stack, DyedItemColor.LEATHER_COLOR);
    }

    /**
     * Draws the parent villager model again with the given texture at the given order, tinted for
     * leather and opaque white otherwise, then adds a glint pass ten orders later when the stack
     * has foil.
     */
    private void renderOverlay(
            PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector,
            int lightCoords,
            VillagerRenderState state,
            VillagerModel model,
            Identifier texture,
            ItemStack stack,
            int order
    ) {
        int color = WHITE_COLOR;

        // Only leather is tinted; gold, iron and diamond textures keep their own colours under
        // WHITE_COLOR.
        if (VillagerArmorHandler.armorKind(stack) == VillagerArmorHandler.ArmorKind.LEATHER) {
            color = leatherColor(stack);
        }

        renderColoredCutoutModel(
                model,
                texture,
                poseStack,
                submitNodeCollector,
                lightCoords,
                state,
                color,
                order
        );

        // The glint pass submits the whole villager model with the glint render type at order +
        // 10, so it follows its own overlay; chest at 4 gives glint at 14.
        if (stack.hasFoil()) {
            submitNodeCollector.order(order + 10).submitModel(
                    model,
                    state,
                    poseStack,
                    RenderTypes.entityGlint(),
                    lightCoords,
                    OverlayTexture.NO_OVERLAY,
                    WHITE_COLOR,
                    null,
                    state.outlineColor,
                    null
            );
        }
    }

    /**
     * Opaque white in ARGB, meaning no tint.
     */
    private static final int WHITE_COLOR = 0xFFFFFFFF;

    /**
     * Places the head model on the villager's head inside a pushed pose and submits the base
     * texture, the leather overlay if any and the glint if any, all on the same transform.
     */
    private void renderHelmet(
            PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector,
            int lightCoords,
            VillagerRenderState state,
            ItemStack helmet,
            VillagerModel villagerModel
    ) {
        // Start from the natural player-armor pose.
        helmetModel.head.visible = true;
        helmetModel.hat.visible = true;
        // Rotations are zeroed so the part adds no rotation of its own to the transform built from
        // the villager model below.
        helmetModel.head.setRotation(0.0F, 0.0F, 0.0F);
        helmetModel.hat.setRotation(0.0F, 0.0F, 0.0F);

        // Pushed here and popped at the end so the head transforms do not carry into later
        // submissions that share this pose stack.
        poseStack.pushPose();

        // Root -> head attachment; this is what makes rotations/scaling follow the live villager model.
        villagerModel.root().translateAndRotate(poseStack);
        villagerModel.translateToHead(poseStack);

        // Small head-local offset so the helmet sits on the villager head.
        poseStack.translate(0.0F, -0.125F, 0.0F);

        VillagerArmorHandler.ArmorKind kind = VillagerArmorHandler.armorKind(helmet);
        int color = WHITE_COLOR;

        if (kind == VillagerArmorHandler.ArmorKind.LEATHER) {
            color = leatherColor(helmet);
        }

        Identifier baseTex = switch (kind) {
            case LEATHER -> LEATHER_HELMET;
            case GOLD -> GOLD_HELMET;
            case IRON -> IRON_HELMET;
            case DIAMOND -> DIAMOND_HELMET;
        };

        // The base helmet goes at order 6 on the head part only, as a cutout with no culling and
        // tinted by color.
        submitNodeCollector.order(6).submitModelPart(
                helmetModel.head,
                poseStack,
                RenderTypes.armorCutoutNoCull(baseTex),
                lightCoords,
                OverlayTexture.NO_OVERLAY,
                null,
                color,
                null,
                state.outlineColor
        );

        // Leather adds its overlay texture untinted at order 7, after the tinted base, so those
        // pixels keep their own colour.
        if (kind == VillagerArmorHandler.ArmorKind.LEATHER) {
            submitNodeCollector.order(7).submitModelPart(
                    helmetModel.head,
                    poseStack,
                    RenderTypes.armorCutoutNoCull(LEATHER_HELMET_OVERLAY),
                    lightCoords,
                    OverlayTexture.NO_OVERLAY,
                    null,
                    WHITE_COLOR,
                    null,
                    state.outlineColor
            );
        }

        // The glint comes last at order 8, over both the base and the leather overlay.
        if (helmet.hasFoil()) {
            submitNodeCollector.order(8).submitModelPart(
                    helmetModel.head,
                    poseStack,
                    RenderTypes.armorEntityGlint(),
                    lightCoords,
                    OverlayTexture.NO_OVERLAY,
                    null,
                    WHITE_COLOR,
                    null,
                    state.outlineColor
            );
        }

        poseStack.popPose();
    }
}
