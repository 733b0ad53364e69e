/*
 * Names a Mob with the string that NamePool.getNameFor returns for its m_20148_() value, wrapped
 * by Component.m_237113_. Entities that are not a Mob, and mobs where m_9236_().f_46443_ or
 * m_8077_() is true, are returned from unchanged.
 */
package org.teltelio.net.randomentitynames;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/**
 * Entry point for name assignment
 *
 * Already-named mobs are skipped.
 */
public final class MobNameHandler
{
    private MobNameHandler() {}

    public static void tryAssignName(Entity entity)
    {
        if (!(entity instanceof Mob mob)) return;
        
        if (mob.m_9236_().f_46443_) return;
        
        if (mob.m_8077_()) return;
        
        String name = NamePool.getNameFor(mob.m_20148_());

        mob.m_6593_(Component.m_237113_(name));
        mob.m_20340_(true);
    }
}
