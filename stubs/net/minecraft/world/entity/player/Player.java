// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Concrete, unlike Minecraft's abstract Player.
 */
public class Player extends Entity {
    public float attackCharge = 1;
    public Player(Level level) { super(level); }
    public float m_36403_(float partialTick) { return attackCharge; }
}
