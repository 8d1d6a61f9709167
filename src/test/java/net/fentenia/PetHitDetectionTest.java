/*
 * Drives the PetHitDetection mod through the stub server. `attack` posts a player attack and reads
 * the mod's private static `recentSweep` map for that player's entry, the session. `spared` and
 * `knockbackCancelled` post damage and knockback events and report whether a handler cancelled
 * them. The tests pin when a session opens, when it stops protecting, and which victims it
 * protects.
 */
package net.fentenia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.minecraft.server.ExampleServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import org.junit.jupiter.api.Test;

class PetHitDetectionTest {
    final Level level = new Level();
    /**
     * JUnit makes a new test instance per test, so each test gets a player with a fresh random
     * uuid, and static map entries left by other tests never match it.
     */
    final Player player = new Player(level);
    final Entity mob = new Entity(level);
    /**
     * Tamed to this player's uuid; tests that need other owners build their own animals.
     */
    final TamableAnimal pet = new TamableAnimal(level, player.uuid);
    final ExampleServer server = new ExampleServer(PetHitDetection.class);

    /**
     * Needed because a field initializer throws a checked exception, which Java allows only when
     * every constructor declares it.
     */
    PetHitDetectionTest() throws Exception {}

    Object attack(Entity target) throws Exception {
        server.post(new AttackEntityEvent(player, target));
        // Read by reflection; a null result means the attack left no entry for this player.
        var sessions = PetHitDetection.class.getDeclaredField("recentSweep");
        sessions.setAccessible(true);
        return ((Map<?, ?>) sessions.get(null)).get(player.uuid);
    }

    boolean spared(Entity victim, Entity source) throws Exception {
        return server.post(new LivingAttackEvent(victim, new DamageSource(source)));
    }

    boolean knockbackCancelled(Entity victim) throws Exception {
        return server.post(new LivingKnockBackEvent(victim));
    }

    @Test
    void loadsWithItsIdAndRegistersHandlers() {
        assertEquals("pethitdetection", server.modId);
        // Counts the public @SubscribeEvent methods that the stub server collected.
        assertEquals(3, server.handlers.size());
    }

    @Test
    void sweepAttackOpensSession() throws Exception {
        assertNotNull(attack(mob));
    }

    @Test
    void ownPetBesideMainTargetIsSparedDamage() throws Exception {
        attack(mob);
        assertTrue(spared(pet, player));
    }

    @Test
    void ownPetBesideMainTargetIsSparedKnockback() throws Exception {
        attack(mob);
        assertTrue(knockbackCancelled(pet));
    }

    @Test
    void sessionRules() throws Exception {
        // Each pass breaks exactly one condition: charge 0.847, then sprinting, then airborne,
        // then client side. No pass may open a session.
        for (int i = 0; i < 4; i++) {
            player.attackCharge = i == 0 ? 0.847f : 1;
            player.sprinting = i == 1;
            player.onGround = i != 2;
            level.clientSide = i == 3;
            assertNull(attack(mob));
        }
        level.clientSide = false;
        attack(mob);
        // A direct hit on the pet afterwards does not stop the later spare at game time 0.
        attack(pet);
        // At a different game tick from the attack, the hit is not cancelled.
        level.gameTime = 2;
        assertFalse(spared(pet, player));
        level.gameTime = 0;
        assertTrue(spared(pet, player));
        // After 151 ms of wall-clock time the session cancels nothing, not even for a fresh pet.
        Thread.sleep(151);
        assertFalse(knockbackCancelled(pet));
        assertFalse(spared(new TamableAnimal(level, player.uuid), player));
    }

    @Test
    void spareRules() throws Exception {
        assertFalse(knockbackCancelled(pet));
        // With the own pet as the main target, neither its knockback nor its damage is cancelled.
        attack(pet);
        assertFalse(knockbackCancelled(pet));
        assertFalse(spared(pet, player));
        assertFalse(spared(new TamableAnimal(level, UUID.randomUUID()), player));
        assertFalse(spared(new TamableAnimal(level, null), player));
        TamableAnimal other = new TamableAnimal(level, player.uuid);
        // A projectile counts as the player's when the player is its shooter.
        assertTrue(spared(other, new Projectile(level, player)));
        // The same pet, struck directly by the player right after, is not spared.
        assertFalse(spared(other, player));
    }
}
