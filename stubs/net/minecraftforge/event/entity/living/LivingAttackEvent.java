// Stand-in for Forge's LivingAttackEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class LivingAttackEvent extends Event {
    final Entity entity;
    final DamageSource source;
    /**
     * Carries no damage amount, unlike Forge's event.
     */
    public LivingAttackEvent(Entity entity, DamageSource source) { this.entity = entity; this.source = source; }
    public Entity getEntity() { return entity; }
    public DamageSource getSource() { return source; }
}
