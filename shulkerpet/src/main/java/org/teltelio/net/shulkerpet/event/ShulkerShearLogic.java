/*
 * Turns an enchanted-item use on a class_1606 into a pet. handle checks the entity, the held stack
 * and its enchantment, then, on the server only, drops shells, spawns a ShulkerPetEntity in the
 * old mob's place, wears the tool, plays a sound and removes the original.
 */
package org.teltelio.net.shulkerpet.event;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1606;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.teltelio.net.shulkerpet.entity.ShulkerPetEntity;
import org.teltelio.net.shulkerpet.registry.ModRegistry;

public final class ShulkerShearLogic {
    /**
     * Used only as the count of the dropped stack, not in the durability math.
     */
    private static final int SHEARS_PER_TOOL = 2;

    private ShulkerShearLogic() {
    }

    public static class_1269 handle(class_1657 player, class_1297 entity, class_1268 hand) {
        if (!(entity instanceof class_1606 shulker)) {
            // Every rejected case returns field_5811, so nothing in the world changes.
            return class_1269.field_5811;
        }

        class_1799 stack = player.method_5998(hand);
        if (!stack.method_31574(class_1802.field_8868)) {
            return class_1269.field_5811;
        }

        if (!canShearShulker(stack)) {
            return class_1269.field_5811;
        }

        class_1937 level = shulker.method_37908();
        if (level.field_9236) {
            // On the client world this reports success without touching anything, leaving drops,
            // spawn and removal to the server.
            return class_1269.field_5812;
        }

        shulker.method_5775(new class_1799(class_1802.field_8815, SHEARS_PER_TOOL));
        ShulkerPetEntity pet = ModRegistry.SHULKER_PET.method_5883(level);
        // If creation fails, no pet appears, but the drop, tool damage and removal below still
        // happen.
        if (pet != null) {
            pet.method_5808(shulker.method_23317(), shulker.method_23318(), shulker.method_23321(), shulker.method_36454(), shulker.method_36455());
            level.method_8649(pet);
        }

        if (!player.method_31549().field_7477) {
            // Each shear costs half of the tool's durability
            int damagePerShear = Math.max(1, (stack.method_7936() + 1) / 2);
            stack.method_7956(damagePerShear, player, owner -> owner.method_20236(hand));
        }

        // A null player makes the sound play for everyone nearby, the user included.
        level.method_8396((class_1657) null, shulker.method_24515(), class_3417.field_14975, class_3419.field_15248, 1.0f, 1.0f);
        shulker.method_31472();
        return class_1269.field_5812;
    }

    private static boolean canShearShulker(class_1799 stack) {
        return stack.method_31574(class_1802.field_8868) && class_1890.method_8225(class_1893.field_9118, stack) > 0;
    }
}
