/* The game's two owner-guarding target goals (class_1403, class_1406) in one: the pet targets whom the owner's chosen opponent is, once each. */
package standin.game;

import java.util.function.Function;

import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1405;

public abstract class OwnerOpponentGoal extends class_1405 {
    private final class_1321 pet;
    private final Function<class_1309, class_1309> opponent;
    private class_1309 handled;

    protected OwnerOpponentGoal(class_1321 pet, Function<class_1309, class_1309> opponent) {
        super(pet, false, false);
        this.pet = pet;
        this.opponent = opponent;
    }

    @Override
    public boolean method_6264() {
        if (!pet.method_6181() || pet.method_24345()) return false;
        class_1309 owner = pet.method_35057();
        if (owner == null) return false;
        class_1309 target = opponent.apply(owner);
        // Unlike the game's owner goals, which compare a hurt or attack timestamp, the same
        // opponent entity is taken only once here.
        if (target == null || target == handled || !target.method_5805() || !pet.method_6178(target, owner)) return false;
        targetEntity = target;
        return true;
    }

    @Override
    public void method_6269() {
        handled = targetEntity;
        super.method_6269();
    }
}
