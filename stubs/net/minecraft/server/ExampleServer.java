// Stand-in for a Minecraft server with Forge: loads the mod, plays the sweep in args.
package net.minecraft.server;

import java.lang.reflect.Method;
import java.util.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.common.Mod;

public class ExampleServer {
    public final String modId;
    public final List<Method> handlers = new ArrayList<>();

    public ExampleServer(Class<?> mod) throws Exception {
        modId = mod.getAnnotation(Mod.class).value();
        mod.getConstructor().newInstance();
        if (mod.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.FORGE)
            for (Method m : mod.getMethods())
                if (m.isAnnotationPresent(SubscribeEvent.class)) handlers.add(m);
    }

    /**
     * Every handler whose parameter accepts the event runs, in no set order, even after one
     * cancels it. Forge's bus orders handlers by priority and skips cancelled events for handlers
     * not set to receive them.
     */
    public boolean post(Event event) throws Exception {
        for (Method m : handlers)
            if (m.getParameterTypes()[0].isInstance(event)) m.invoke(null, event);
        return event.isCanceled();
    }

    public static void main(String[] args) throws Exception {
        ExampleServer server = new ExampleServer(Class.forName("net.fentenia.PetHitDetection"));
        System.out.println("loaded " + server.modId);
        Level level = new Level();
        Player player = new Player(level);
        player.attackCharge = Float.parseFloat(args[0]);
        for (int i = 1; i < args.length; i++) {
            Entity entity = switch (args[i]) {
                case "pet" -> new TamableAnimal(level, player.uuid);
                case "others-pet" -> new TamableAnimal(level, UUID.randomUUID());
                case "animal" -> new TamableAnimal(level, null);
                default -> new Entity(level);
            };
            if (i == 1) server.post(new AttackEntityEvent(player, entity));
            boolean knocked = !server.post(new LivingKnockBackEvent(entity));
            boolean hurt = !server.post(new LivingAttackEvent(entity, new DamageSource(player)));
            System.out.println(args[i] + ": " + (hurt ? "hurt" : "spared") + ", " + (knocked ? "" : "not ") + "knocked back");
        }
    }
}
