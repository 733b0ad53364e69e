/* Stand-in for the game's attack-with-owner goal: the pet targets whom its owner last hurt (1.20.1 intermediary name). */
package net.minecraft;

public class class_1406 extends standin.game.OwnerOpponentGoal {
    public class_1406(class_1321 pet) {
        super(pet, class_1309::method_6052);
    }
}
