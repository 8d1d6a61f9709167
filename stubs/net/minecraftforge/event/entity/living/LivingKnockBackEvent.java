// Stand-in for Forge's LivingKnockBackEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class LivingKnockBackEvent extends Event {
    final Entity entity;
    /**
     * Carries no strength or direction, unlike Forge's.
     */
    public LivingKnockBackEvent(Entity entity) { this.entity = entity; }
    public Entity getEntity() { return entity; }
}
