/* Stand-in for the game's track-owner-attacker goal: the pet targets whoever last hurt its owner (1.20.1 intermediary name). */
package net.minecraft;

public class class_1403 extends standin.game.OwnerOpponentGoal {
    public class_1403(class_1321 pet) {
        super(pet, class_1309::method_6065);
    }
}
