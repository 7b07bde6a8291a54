/*
 * Tracks a per-player armor pool and its cap, keyed by UUID, and acts as the ARMOR defense layer
 * that absorbs damage before passing the rest on. The static helpers and the DefenseLayer methods
 * on the single INSTANCE read and write the same two static maps, so changes made through either
 * are seen by the other. A missing entry reads as 0 everywhere. The clone handler carries both
 * values over to the replacement player entity.
 */
package com.melvitra.armor;

import com.melvitra.defense.DefenseLayer;
import com.melvitra.defense.DefenseLayerType;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Armor is kept per player UUID in ConcurrentHashMaps, since the client HUD reads them while the
 * server thread writes them; in memory only, and dropped on logout.
 */
public class ArmorSystem implements DefenseLayer {
    public static final ArmorSystem INSTANCE = new ArmorSystem();
    public static final Map<UUID, Float> playerArmors = new ConcurrentHashMap<>();
    public static final Map<UUID, Float> playerMaxArmors = new ConcurrentHashMap<>();

    private ArmorSystem() {}

    /**
     * Adding armor past the cap raises the cap with it, so the clamp below never cuts anything: 5
     * of 10 plus 8 stores 13 of 13. A negative amount is not floored and can store a value below
     * zero.
     */
    public static void addArmor(Player player, float amount) {
        UUID uuid = player.getUUID();
        float current = playerArmors.getOrDefault(uuid, 0F);
        float max = playerMaxArmors.getOrDefault(uuid, 0F);
        float newArmor = current + amount;
        if (newArmor > max) {
            playerMaxArmors.put(uuid, newArmor);
            max = newArmor;
        }
        float clamped = Math.min(newArmor, max);
        playerArmors.put(uuid, clamped);
    }

    public static void setArmor(Player player, float amount) {
        UUID uuid = player.getUUID();
        float max = playerMaxArmors.getOrDefault(uuid, 0F);
        if (amount > max) {
            playerMaxArmors.put(uuid, amount);
            max = amount;
        }
        float clamped = Math.min(amount, max);
        playerArmors.put(uuid, clamped);
    }

    public static float getArmor(Player player) {
        return playerArmors.getOrDefault(player.getUUID(), 0F);
    }

    public static float getMaxArmor(Player player) {
        return playerMaxArmors.getOrDefault(player.getUUID(), 0F);
    }

    public static void clearArmor(Player player) {
        UUID uuid = player.getUUID();
        playerArmors.remove(uuid);
        playerMaxArmors.remove(uuid);
    }

    /**
     * Lowers current armor to the new cap when it is above it, so 30 of 50 capped to 20 becomes 20
     * of 20. A higher cap leaves current armor untouched.
     */
    public static void setMaxArmor(Player player, float max) {
        UUID uuid = player.getUUID();
        playerMaxArmors.put(uuid, max);
        float current = playerArmors.getOrDefault(uuid, 0F);
        if (current > max) {
            playerArmors.put(uuid, max);
        }
    }

    /**
     * Copies only the entries that exist for the original player. If either entry is absent, the
     * new entity keeps its own value for it.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player original = event.getOriginal();
        Player newPlayer = event.getEntity();
        UUID origUUID = original.getUUID();
        UUID newUUID = newPlayer.getUUID();
        Float armor = playerArmors.get(origUUID);
        Float maxArmor = playerMaxArmors.get(origUUID);
        if (armor != null) {
            playerArmors.put(newUUID, armor);
        }
        if (maxArmor != null) {
            playerMaxArmors.put(newUUID, maxArmor);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID uuid = event.getEntity().getUUID();
        playerArmors.remove(uuid);
        playerMaxArmors.remove(uuid);
    }

    @Override
    public DefenseLayerType getType() {
        return DefenseLayerType.ARMOR;
    }

    @Override
    public float getCurrent(Player player) {
        return playerArmors.getOrDefault(player.getUUID(), 0F);
    }

    @Override
    public float getMax(Player player) {
        return playerMaxArmors.getOrDefault(player.getUUID(), 0F);
    }

    @Override
    public float applyDamage(Player player, float damage) {
        UUID uuid = player.getUUID();
        float armorAmount = playerArmors.getOrDefault(uuid, 0F);
        if (armorAmount <= 0) return damage;

        // Armor that covers the whole hit absorbs it and keeps the cap: 10 armor against 4 damage
        // leaves 6 and passes on 0.
        if (armorAmount >= damage) {
            playerArmors.put(uuid, armorAmount - damage);
            return 0F;
        }

        // Overflow breaks the layer: 10 armor against 15 damage passes 5 on and zeroes both armor
        // and cap, so a later addArmor grows the cap from scratch.
        float remaining = damage - armorAmount;
        playerArmors.put(uuid, 0F);
        playerMaxArmors.put(uuid, 0F);
        return remaining;
    }

    @Override
    public boolean isActive(Player player) {
        return playerArmors.getOrDefault(player.getUUID(), 0F) > 0;
    }
}
