/* Stand-in for the game's sit goal (1.20.1 intermediary name): a tamed, sitting pet holds still. */
package net.minecraft;

import java.util.EnumSet;

public class class_1386 extends class_1352 {
    private final class_1321 pet;

    public class_1386(class_1321 pet) {
        this.pet = pet;
        method_6265(EnumSet.of(class_4134.field_18407, class_4134.field_18405));
    }

    @Override
    public boolean method_6266() {
        return pet.method_24345();
    }

    @Override
    public boolean method_6264() {
        if (!pet.method_6181() || pet.method_5799() || !pet.method_24828()) return false;
        class_1309 owner = pet.method_35057();
        // With no owner the game starts sitting anyway; here the sit order still decides.
        if (owner != null && pet.method_5858(owner) < 144.0 && owner.method_6065() != null) return false;
        return pet.method_24345();
    }

    @Override
    public void method_6269() {
        pet.method_5942().method_6340();
        pet.method_6179(true);
    }

    @Override
    public void method_6270() {
        pet.method_6179(false);
    }
}
