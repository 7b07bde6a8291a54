/*
 * Finds a stack's quality rank from three sources in priority order. First is the item's own
 * IQualityItem method, then a rank registered for the Item object, then one registered for its
 * registry id. It falls back to 0 and maps the rank to a theme. The maps are concurrent, so
 * registration and lookups can run from different threads.
 */
package com.melvitra.quality;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemQualityRegistry {
    private static final Map<Item, Integer> RANKS_BY_ITEM = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, Integer> RANKS_BY_ID = new ConcurrentHashMap<>();

    private ItemQualityRegistry() {}

    public static void register(Item item, int rank) {
        // A null key is dropped here because ConcurrentHashMap rejects null keys.
        if (item != null) {
            RANKS_BY_ITEM.put(item, rank);
        }
    }

    public static void register(ResourceLocation itemId, int rank) {
        if (itemId != null) {
            RANKS_BY_ID.put(itemId, rank);
        }
    }

    public static void unregister(Item item) {
        if (item != null) {
            RANKS_BY_ITEM.remove(item);
        }
    }

    public static void unregister(ResourceLocation itemId) {
        if (itemId != null) {
            RANKS_BY_ID.remove(itemId);
        }
    }

    public static int getRank(ItemStack stack) {
        // Rank 0 for null or empty stacks, which getTheme turns into a null theme.
        if (stack == null || stack.isEmpty()) return 0;
        
        Item item = stack.getItem();
        
        // 1. 检查IQualityItem接口
        if (item instanceof IQualityItem qualityItem) {
            // An IQualityItem's own rank wins, even over a rank registered for the same item.
            return qualityItem.getQualityRank(stack);
        }
        
        // 2. 检查按物品注册
        Integer rank = RANKS_BY_ITEM.get(item);
        if (rank != null) return rank;
        
        // 3. 检查按ID注册
        if (!RANKS_BY_ID.isEmpty()) {
            // The registry key is looked up only when id registrations exist.
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            Integer byId = RANKS_BY_ID.get(id);
            if (byId != null) return byId;
        }
        
        return 0;
    }

    public static QualityTheme getTheme(ItemStack stack) {
        // Ranks are not range-checked on registration. Any rank outside 2 to 6 yields null here.
        return QualityTheme.of(getRank(stack));
    }
}
