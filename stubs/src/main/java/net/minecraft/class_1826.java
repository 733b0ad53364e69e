/* Stand-in for the game's spawn egg (1.20.1 intermediary name): used on a block, it spawns its entity there. */
package net.minecraft;

public class class_1826 extends class_1792 {
    private final class_1299<?> type;
    private final int primaryColor;
    private final int secondaryColor;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1793 settings) {
        super(settings);
        this.type = type;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    public int method_8016(int tintIndex) {
        return tintIndex == 0 ? primaryColor : secondaryColor;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 level = context.level();
        if (level.field_9236) return class_1269.field_5812;
        class_1297 entity = type.method_5883(level);
        if (entity == null) return class_1269.field_5811;
        // Always the block above; the game steps out through the clicked face, or uses a block
        // without collision.
        class_2338 at = context.pos().method_10084();
        entity.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5, 0, 0);
        level.method_8649(entity);
        if (!context.player().method_31549().field_7477) context.player().method_5998(context.hand()).method_7934(1);
        return class_1269.field_21466;
    }
}
