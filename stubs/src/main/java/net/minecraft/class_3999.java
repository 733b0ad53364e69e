/* Stand-in for the game's particle texture sheet (1.20.1 intermediary name). */
package net.minecraft;

public final class class_3999 {
    public static final class_3999 field_17828 = new class_3999("particle_sheet_opaque");
    public static final class_3999 field_17829 = new class_3999("particle_sheet_translucent");

    private final String name;

    private class_3999(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
