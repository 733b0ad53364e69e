/* Stand-in for the game's item-use-on-block context (1.20.1 intermediary name). */
package net.minecraft;

public record class_1838(class_1657 player, class_1268 hand, class_2338 pos) {
    public class_1937 level() {
        return player.method_37908();
    }
}
