/* Stand-in for the game's client options under their Mojang name: the movement keys, the registered key mappings, the view settings. */
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

/**
 * Unlike the game's Options, which load saved settings from options.txt, these always start from
 * the fixed defaults below and nothing is saved.
 */
public class Options {
    public static final KeyMapping.Category MOVEMENT = new KeyMapping.Category(Identifier.withDefaultNamespace("movement"));
    public static final KeyMapping.Category GAMEPLAY = new KeyMapping.Category(Identifier.withDefaultNamespace("gameplay"));
    public final KeyMapping keyUp = key("key.forward", 87, MOVEMENT);
    public final KeyMapping keyLeft = key("key.left", 65, MOVEMENT);
    public final KeyMapping keyDown = key("key.back", 83, MOVEMENT);
    public final KeyMapping keyRight = key("key.right", 68, MOVEMENT);
    public final KeyMapping keyJump = key("key.jump", 32, MOVEMENT);
    public final KeyMapping keyShift = key("key.sneak", 340, MOVEMENT);
    public final KeyMapping keySprint = key("key.sprint", 341, MOVEMENT);
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, GAMEPLAY);
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, GAMEPLAY);
    /** Every key mapping the game knows, the mods' registered ones after the game's. */
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyUp, keyLeft, keyDown, keyRight, keyJump, keyShift, keySprint, keyAttack, keyUse));
    public final Set<KeyMapping.Category> categories = new LinkedHashSet<>(List.of(MOVEMENT, GAMEPLAY));
    public boolean hideGui;
    private final OptionInstance<Boolean> bobView = new OptionInstance<>(true);
    private CameraType cameraType = CameraType.FIRST_PERSON;

    private static KeyMapping key(String name, int code, KeyMapping.Category category) {
        return new KeyMapping(name, InputConstants.Type.KEYSYM, code, category);
    }

    public OptionInstance<Boolean> bobView() {
        return bobView;
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType type) {
        this.cameraType = type;
    }

    /** The mapping registered under this name, or null. */
    public KeyMapping mapping(String name) {
        for (KeyMapping k : keyMappings) if (k.getName().equals(name)) return k;
        return null;
    }
}
