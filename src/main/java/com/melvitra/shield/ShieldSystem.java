/*
 * Keeps a shield amount and a shield ceiling for each player in two concurrent maps keyed by
 * player UUID, and acts as a damage-absorbing defense layer. The static grant methods raise the
 * ceiling whenever a new amount would exceed it. The instance methods read the same maps, and
 * applyDamage drains the shield before passing leftover damage back. The clone handler copies a
 * player's entries to the new entity, and the logout handler drops them. A player with no entry
 * reads as 0 in both maps.
 */
package com.melvitra.shield;

import com.melvitra.defense.DefenseLayer;
import com.melvitra.defense.DefenseLayerType;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * 护盾系统 - 管理玩家的护盾值
 */
public class ShieldSystem implements DefenseLayer {

    /**
     * Sole instance, used where a DefenseLayer object is needed; all data lives in the static
     * maps, so static and instance calls see the same values.
     */
    public static final ShieldSystem INSTANCE = new ShieldSystem();

    // 存储玩家的护盾值
    public static final Map<UUID, Float> playerShields = new ConcurrentHashMap<>();
    // 存储玩家的护盾最大值
    public static final Map<UUID, Float> playerMaxShields = new ConcurrentHashMap<>();

    private ShieldSystem() {
        // 私有构造函数，单例模式
    }

    /**
     * 为玩家添加护盾值
     * 
     * @param player 玩家
     * @param amount 护盾值
     */
    public static void addShield(Player player, float amount) {
        UUID uuid = player.getUUID();
        float current = playerShields.getOrDefault(uuid, 0f);
        float max = playerMaxShields.getOrDefault(uuid, 0f);

        // Example: current 3, max 5, amount 4 gives 7, which is above 5, so max becomes 7 and 7 is
        // stored. A negative amount can store a value below zero, which applyDamage and isActive
        // treat as no shield.
        float newShield = current + amount;

        // 更新最大护盾值
        if (newShield > max) {
            playerMaxShields.put(uuid, newShield);
            max = newShield;
        }

        // 限制当前护盾不超过最大值
        float clamped = Math.min(newShield, max);
        playerShields.put(uuid, clamped);
    }

    /**
     * 设置玩家护盾值（覆盖原有值）
     * 
     * @param player 玩家
     * @param amount 护盾值
     */
    public static void setShield(Player player, float amount) {
        UUID uuid = player.getUUID();
        float max = playerMaxShields.getOrDefault(uuid, 0f);

        // 更新最大护盾值
        if (amount > max) {
            // Overwrites the current value. A larger amount lifts the ceiling, and a smaller one
            // leaves the old ceiling in place.
            playerMaxShields.put(uuid, amount);
            max = amount;
        }

        // 限制护盾值不超过最大值
        float clamped = Math.min(amount, max);
        playerShields.put(uuid, clamped);
    }

    /**
     * 获取玩家当前护盾值
     * 
     * @param player 玩家
     * @return 护盾值
     */
    public static float getShield(Player player) {
        return playerShields.getOrDefault(player.getUUID(), 0f);
    }

    /**
     * 获取玩家护盾最大值
     * 
     * @param player 玩家
     * @return 护盾最大值
     */
    public static float getMaxShield(Player player) {
        return playerMaxShields.getOrDefault(player.getUUID(), 0f);
    }

    /**
     * 清除玩家护盾值
     * 
     * @param player 玩家
     */
    public static void clearShield(Player player) {
        UUID uuid = player.getUUID();
        // Removing both entries makes later reads fall back to 0, and the next grant sets a fresh
        // ceiling.
        playerShields.remove(uuid);
        playerMaxShields.remove(uuid);
    }

    /**
     * 设置玩家护盾最大值
     * 
     * @param player 玩家
     * @param max    最大值
     */
    public static void setMaxShield(Player player, float max) {
        UUID uuid = player.getUUID();
        // Stores the new ceiling even when it is lower than before.
        playerMaxShields.put(uuid, max);

        // 如果当前值超过了新的最大值，调整当前值
        float current = playerShields.getOrDefault(uuid, 0f);
        // Example: current 8 with a new max of 5 is cut to 5. A current below the new max is left
        // as it is.
        if (current > max) {
            playerShields.put(uuid, max);
        }
    }

    /**
     * 玩家实体被复制时，将护盾数据转移到新实体
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player original = event.getOriginal();
        Player newPlayer = event.getEntity();
        UUID origUUID = original.getUUID();
        UUID newUUID = newPlayer.getUUID();
        // Copies only the entries that exist. If the original had none, whatever is stored under
        // the new UUID stays unchanged.
        Float shield = playerShields.get(origUUID);
        Float maxShield = playerMaxShields.get(origUUID);
        if (shield != null) {
            playerShields.put(newUUID, shield);
        }
        if (maxShield != null) {
            playerMaxShields.put(newUUID, maxShield);
        }
    }

    /**
     * 玩家离开时清除数据
     */
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID uuid = event.getEntity().getUUID();
        playerShields.remove(uuid);
        playerMaxShields.remove(uuid);
    }

    @Override
    public DefenseLayerType getType() {
        return DefenseLayerType.SHIELD;
    }

    @Override
    public float getCurrent(Player player) {
        return playerShields.getOrDefault(player.getUUID(), 0f);
    }

    @Override
    public float getMax(Player player) {
        return playerMaxShields.getOrDefault(player.getUUID(), 0f);
    }

    @Override
    public float applyDamage(Player player, float damage) {
        UUID uuid = player.getUUID();
        float shieldAmount = playerShields.getOrDefault(uuid, 0f);

        // Zero, negative or missing shield absorbs nothing, so the full damage passes through.
        if (shieldAmount <= 0) {
            return damage;
        }

        // Example: shield 10 against damage 4 leaves 6 and returns 0. Shield 3 against damage 5
        // returns 2 and resets both the shield and the ceiling to 0.
        if (shieldAmount >= damage) {
            playerShields.put(uuid, shieldAmount - damage);
            return 0;
        } else {
            float remaining = damage - shieldAmount;
            playerShields.put(uuid, 0f);
            playerMaxShields.put(uuid, 0f);
            return remaining;
        }
    }

    @Override
    public boolean isActive(Player player) {
        // Only a strictly positive shield counts as active.
        return playerShields.getOrDefault(player.getUUID(), 0f) > 0;
    }
}
