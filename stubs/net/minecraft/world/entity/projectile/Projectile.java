// Stand-in for Minecraft's Projectile.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Concrete, unlike Minecraft's abstract Projectile.
 */
public class Projectile extends Entity {
    public Entity shooter;
    public Projectile(Level level, Entity shooter) { super(level); this.shooter = shooter; }
    public Entity m_19749_() { return shooter; }
}
