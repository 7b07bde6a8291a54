/*
 * Static registry with two stores that other code uses to steer multiply migration: a set of
 * protected modifier ids, and a map from attribute name to player predicates that decide whether
 * that attribute is currently a target. Both stores are backed by concurrent collections, so
 * registration and lookup may happen from different threads.
 */
package com.melvitra.api;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public final class MultiplyMigrationProtection {
    private MultiplyMigrationProtection() {}

    private static final Set<ResourceLocation> PROTECTED =
            Collections.newSetFromMap(new ConcurrentHashMap<>());

    private static final Map<String, Set<Predicate<Player>>> TARGET_ATTRIBUTES =
            new ConcurrentHashMap<>();

    public static void registerProtectedId(ResourceLocation id) {
        // Null ids are ignored, and a duplicate id collapses into the existing entry.
        if (id != null) PROTECTED.add(id);
    }

    public static void unregisterProtectedId(ResourceLocation id) {
        if (id != null) PROTECTED.remove(id);
    }

    public static Set<ResourceLocation> getRegisteredIds() {
        // Returns a read-only view of the live set, so later registrations show through to callers
        // that hold it.
        return Collections.unmodifiableSet(PROTECTED);
    }

    public static void registerTargetAttribute(String attributeName) {
        registerTargetAttribute(attributeName, p -> true);
    }

    public static void registerTargetAttribute(String attributeName, Predicate<Player> playerCondition) {
        if (attributeName == null || attributeName.isEmpty() || playerCondition == null) return;
        // Conditions accumulate per attribute, and computeIfAbsent creates each attribute's
        // concurrent set on first use.
        TARGET_ATTRIBUTES.computeIfAbsent(attributeName, k -> Collections.newSetFromMap(new ConcurrentHashMap<>()))
                .add(playerCondition);
    }

    /**
     * True when any condition accepts the player. An unknown attribute, or one with no conditions,
     * yields false.
     */
    public static boolean isTargetActive(String attributeName, Player player) {
        Set<Predicate<Player>> conditions = TARGET_ATTRIBUTES.get(attributeName);
        if (conditions == null || conditions.isEmpty()) return false;
        for (Predicate<Player> c : conditions) {
            if (c.test(player)) return true;
        }
        return false;
    }

    public static Set<String> getRegisteredTargetAttributes() {
        return Collections.unmodifiableSet(TARGET_ATTRIBUTES.keySet());
    }
}
