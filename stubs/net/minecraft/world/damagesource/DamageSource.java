// Stand-in for Minecraft's DamageSource: the entity that dealt the damage.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    public Entity entity;

    public DamageSource(Entity entity) { this.entity = entity; }

    public Entity m_7639_() { return entity; }
}
