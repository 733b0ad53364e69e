/* Stand-in for the game's camera perspectives under their Mojang name. */
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT
}
