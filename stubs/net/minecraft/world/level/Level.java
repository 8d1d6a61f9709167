// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

public class Level {
    public boolean clientSide;
    /**
     * Stays put unless set, unlike a running Minecraft level's clock.
     */
    public long gameTime;
    public boolean m_5776_() { return clientSide; }
    public long m_46467_() { return gameTime; }
}
