/* Stand-in for the game's revenge goal (1.20.1 intermediary name): targets whoever hurt the mob. */
package net.minecraft;

public class class_1399 extends class_1405 {
    private class_1309 handled;

    /**
     * The exempt attacker types are ignored here, unlike the game's goal.
     */
    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        super(mob, true, false);
    }

    @Override
    public boolean method_6264() {
        class_1309 attacker = mob.method_6065();
        if (attacker == null || attacker == handled || !attacker.method_5805()) return false;
        if (mob instanceof class_1321 pet && pet.method_6171(attacker)) return false;
        targetEntity = attacker;
        return true;
    }

    @Override
    public void method_6269() {
        handled = targetEntity;
        super.method_6269();
    }
}
