/* Stand-in for the game's saved data under its Mojang name. */
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
    private boolean dirty;

    public void setDirty() {
        dirty = true;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }
}
