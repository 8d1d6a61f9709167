/*
 * Records a short per-player sweep session when a player lands a qualifying attack, then uses it
 * to cancel damage and knockback to that player's own tamed animals caught as secondary targets.
 * onPlayerAttack opens the session keyed by player UUID, storing the main target, a millisecond
 * time and a tick; onEntityAttacked and onEntityKnockback look it up by attacker or owner UUID. A
 * hit counts only while both the 150 ms window and the one-tick window hold. Sessions are removed
 * only inside onEntityAttacked.
 */
package net.fentenia;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Sweep-Logik: Player -> Hauptziel -> Nebenziele (verhindern, dass Sweep Begleittiere trifft)
 */
@Mod("pethitdetection")
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PetHitDetection {

    /**
     * One sweep: the main target, its start in milliseconds and ticks, and the victims already
     * handled.
     */
    private static final class SweepSession {
        final UUID mainTargetUuid;
        final long timestampMs;
        final long startTick;
        final Set<UUID> victims = ConcurrentHashMap.newKeySet();

        SweepSession(UUID mainTargetUuid, long timestampMs, long startTick) {
            this.mainTargetUuid = mainTargetUuid;
            this.timestampMs = timestampMs;
            this.startTick = startTick;
        }
    }

    private static final ConcurrentHashMap<UUID, SweepSession> recentSweep = new ConcurrentHashMap<>();

    // Windows (vor allem tick-basiert, ms als Backstop)
    private static final long SWEEP_WINDOW_MS = 150L;
    private static final float SWEEP_THRESHOLD = 0.848f;
    /**
     * Tick distance is taken as an absolute value, e.g. startTick 500 accepts hits at ticks 499 to
     * 501.
     */
    private static final long SWEEP_TICK_WINDOW = 1L;

    @SubscribeEvent
    public static void onPlayerAttack(AttackEntityEvent event) {
        if (event == null) return;

        Entity target = event.getTarget();
        if (target == null) return;

        Player player = event.getEntity();
        if (player == null) return;

        if (player.m_9236_().m_5776_()) return;

        float strength = player.m_36403_(0.5f);
        // Candidate only when m_36403_(0.5f) is at least 0.848, m_20096_() is true and m_20142_()
        // is false.
        boolean isSweepCandidate = strength >= SWEEP_THRESHOLD && player.m_20096_() && !player.m_20142_();
        if (!isSweepCandidate) return;

        UUID puid = player.m_20148_();
        long now = System.currentTimeMillis();

        SweepSession existing = recentSweep.get(puid);
        // Within 150 ms of an existing session the first main target is kept, e.g. a second attack
        // 90 ms later changes nothing, one at 200 ms replaces it.
        if (existing != null && (now - existing.timestampMs) <= SWEEP_WINDOW_MS) return;

        long startTick = player.m_9236_().m_46467_();
        recentSweep.put(puid, new SweepSession(target.m_20148_(), now, startTick));
    }

    @SubscribeEvent
    public static void onEntityAttacked(LivingAttackEvent event) {
        if (event == null || event.getEntity() == null) return;

        Entity source = event.getSource().m_7639_();
        if (source == null) return;

        Entity attacker = source;
        // Projectile hits are credited to the projectile's owner when it has one.
        if (source instanceof Projectile projectile) {
            Entity owner = projectile.m_19749_();
            if (owner != null) attacker = owner;
        }

        if (!(attacker instanceof Player playerAttacker)) return;
        if (playerAttacker.m_9236_().m_5776_()) return;

        SweepSession session = recentSweep.get(playerAttacker.m_20148_());
        if (session == null) return;

        long nowMs = System.currentTimeMillis();
        long age = nowMs - session.timestampMs;
        if (age > SWEEP_WINDOW_MS) {
            recentSweep.remove(playerAttacker.m_20148_());
            return;
        }

        long hitTick = playerAttacker.m_9236_().m_46467_();
        long tickDelta = Math.abs(hitTick - session.startTick);
        if (tickDelta > SWEEP_TICK_WINDOW) return;

        Entity victim = event.getEntity();

        // Set.add returns false for a victim already seen, so repeat events for the same entity
        // return before any cancel.
        boolean added = session.victims.add(victim.m_20148_());
        if (!added) return;

        // Wenn Nebenziel ein eigenes Begleittier ist, Schaden canceln
        if (!victim.m_20148_().equals(session.mainTargetUuid)) {
            if (victim instanceof TamableAnimal tamable) {
                UUID ownerUuid = tamable.m_21805_();
                if (ownerUuid != null && ownerUuid.equals(playerAttacker.m_20148_())) {
                    event.setCanceled(true);
                }
            }
        }

        // Once a hit arrives over 100 ms after the session began, the session is dropped after
        // that hit is handled.
        if (age > 100L) {
            recentSweep.remove(playerAttacker.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onEntityKnockback(LivingKnockBackEvent event) {
        if (event == null || event.getEntity() == null) return;

        Entity victim = event.getEntity();

        if (!(victim instanceof TamableAnimal tamable)) {
            return;
        }
        UUID ownerUuid = tamable.m_21805_();
        if (ownerUuid == null) return;

        // Uses the owner's session, not the attacker's, so knockback on any non-main-target tamed
        // animal of a player with a live session is cancelled, whoever caused it.
        SweepSession session = recentSweep.get(ownerUuid);
        if (session == null) return;

        long nowMs = System.currentTimeMillis();
        long age = nowMs - session.timestampMs;
        if (age > SWEEP_WINDOW_MS) return;

        long hitTick = victim.m_9236_().m_46467_();
        long tickDelta = Math.abs(hitTick - session.startTick);
        if (tickDelta > SWEEP_TICK_WINDOW) return;

        UUID victimUuid = victim.m_20148_();
        if (!victimUuid.equals(session.mainTargetUuid)) {
            event.setCanceled(true);
        }
    }
}
