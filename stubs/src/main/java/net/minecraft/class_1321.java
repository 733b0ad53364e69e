/*
 * Stand-in for the game's tameable animal (1.20.1 intermediary name): owner, tamed, sitting, and
 * the hearts or smoke the client shows for the tame status bytes 7 and 6.
 */
package net.minecraft;

import java.util.UUID;

public abstract class class_1321 extends class_1429 {
    private UUID ownerUuid;
    private boolean tamed;
    private boolean sitting;
    private boolean inSittingPose;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 level) {
        super(type, level);
    }

    public boolean method_6181() { return tamed; }
    public void method_6173(boolean tamed) { this.tamed = tamed; }
    public UUID method_6139() { return ownerUuid; }
    public void method_6174(UUID uuid) { this.ownerUuid = uuid; }
    public boolean method_24345() { return sitting; }
    public void method_24346(boolean sitting) { this.sitting = sitting; }
    public boolean method_6172() { return inSittingPose; }
    public void method_6179(boolean pose) { this.inSittingPose = pose; }

    /** setOwner */
    public void method_6170(class_1657 player) {
        method_6173(true);
        method_6174(player.method_5667());
    }

    /** getOwner */
    public class_1309 method_35057() {
        return ownerUuid == null ? null : method_37908().method_18470(ownerUuid);
    }

    /** isOwner */
    public boolean method_6171(class_1309 entity) {
        return entity == method_35057();
    }

    /** canAttackWithOwner */
    public boolean method_6178(class_1309 target, class_1309 owner) {
        return true;
    }

    @Override
    protected void method_5652(class_2487 tag) {
        if (ownerUuid != null) tag.method_25927("Owner", ownerUuid);
        tag.method_10556("Sitting", sitting);
    }

    @Override
    protected void method_5749(class_2487 tag) {
        if (tag.method_25928("Owner")) {
            ownerUuid = tag.method_25926("Owner");
            tamed = true;
        }
        sitting = tag.method_10577("Sitting");
        inSittingPose = sitting;
    }

    @Override
    public void method_5711(byte status) {
        // Other statuses are dropped here rather than passed to super, and the seven particles
        // share one spot with no motion, where the game scatters them at random.
        if (status == 7 || status == 6) {
            class_2394 particle = status == 7 ? class_2398.field_11201 : class_2398.field_11251;
            for (int i = 0; i < 7; i++) {
                method_37908().method_8406(particle, method_23317(), method_23318() + 0.5, method_23321(), 0, 0, 0);
            }
        }
    }
}
