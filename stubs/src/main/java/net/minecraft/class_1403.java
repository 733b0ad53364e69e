/* Stand-in for the game's track-owner-attacker goal (1.20.1 intermediary name). */
package net.minecraft;

public class class_1403 extends class_1405 {
    private final class_1321 pet;
    private class_1309 handled;

    public class_1403(class_1321 pet) {
        super(pet, false, false);
        this.pet = pet;
    }

    @Override
    public boolean method_6264() {
        if (!pet.method_6181() || pet.method_24345()) return false;
        class_1309 owner = pet.method_35057();
        if (owner == null) return false;
        class_1309 attacker = owner.method_6065();
        if (attacker == null || attacker == handled || !attacker.method_5805() || !pet.method_6178(attacker, owner)) return false;
        targetEntity = attacker;
        return true;
    }

    @Override
    public void method_6269() {
        handled = targetEntity;
        super.method_6269();
    }
}
