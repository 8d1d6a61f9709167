// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;

public class Entity {
    public Level level;
    public UUID uuid = UUID.randomUUID();
    /**
     * Starts on the ground, unlike Minecraft's Entity, which starts off it.
     */
    public boolean onGround = true, sprinting;
    public Entity(Level level) { this.level = level; }
    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }
    public boolean m_20096_() { return onGround; }
    public boolean m_20142_() { return sprinting; }
}
