// Stand-in for Minecraft's TamableAnimal.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;

/**
 * Concrete, unlike Minecraft's abstract TamableAnimal.
 */
public class TamableAnimal extends Entity {
    public UUID owner;
    public TamableAnimal(Level level, UUID owner) { super(level); this.owner = owner; }
    public UUID m_21805_() { return owner; }
}
