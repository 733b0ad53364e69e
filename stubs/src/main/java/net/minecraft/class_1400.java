/* Stand-in for the game's nearest-attackable-target goal (1.20.1 intermediary name). */
package net.minecraft;

import java.util.Comparator;
import java.util.function.Predicate;

public class class_1400<T extends class_1309> extends class_1405 {
    private final Class<T> targetClass;
    private final int reciprocalChance;
    private final Predicate<class_1309> predicate;

    public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility, boolean checkNavigable, Predicate<class_1309> predicate) {
        super(mob, checkVisibility, checkNavigable);
        this.targetClass = targetClass;
        this.reciprocalChance = reciprocalChance;
        this.predicate = predicate == null ? e -> true : predicate;
    }

    @Override
    public boolean method_6264() {
        if (reciprocalChance > 0 && mob.method_6051().method_43048(reciprocalChance) != 0) return false;
        // Searches a cube of follow range; the game's box reaches only 4 blocks up and down.
        targetEntity = mob.method_37908().method_8390(targetClass, mob.method_5829().method_1014(followRange()),
                        e -> e != mob && e.method_5805() && predicate.test(e))
                .stream().min(Comparator.comparingDouble(mob::method_5858)).orElse(null);
        return targetEntity != null;
    }
}
