/*
 * Declares the upgrade items in the "icy_lib" namespace. There are five ExpItem tiers, and three
 * attribute branches with three UpgradeBoostItem tiers each. In every id the trailing number is
 * the same as the int passed to the constructor. For boosts, the first number in the id is the
 * branch index plus one, and the branch's UpgradeType is built from that index and a string key.
 * Items are created only when the register runs.
 */
package com.melvitra.init;

import com.melvitra.upgrade.ExpItem;
import com.melvitra.upgrade.UpgradeBoostItem;
import com.melvitra.upgrade.UpgradeType;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModUpgradeItems {
    public static final DeferredRegister<Item> UPGRADE_ITEMS =
            DeferredRegister.create(BuiltInRegistries.ITEM, "icy_lib");

    // === 1. 经验注入器 ===
    public static final DeferredHolder<Item, ExpItem> EXP_ITEM_1 = UPGRADE_ITEMS.register("exp_item_1",
            () -> new ExpItem(new Item.Properties(), 1));
    /**
     * Same as the tier above with the int argument raised to 2. The id suffix and the argument
     * have to be changed together.
     */
    public static final DeferredHolder<Item, ExpItem> EXP_ITEM_2 = UPGRADE_ITEMS.register("exp_item_2",
            () -> new ExpItem(new Item.Properties(), 2));
    public static final DeferredHolder<Item, ExpItem> EXP_ITEM_3 = UPGRADE_ITEMS.register("exp_item_3",
            () -> new ExpItem(new Item.Properties(), 3));
    public static final DeferredHolder<Item, ExpItem> EXP_ITEM_4 = UPGRADE_ITEMS.register("exp_item_4",
            () -> new ExpItem(new Item.Properties(), 4));
    public static final DeferredHolder<Item, ExpItem> EXP_ITEM_5 = UPGRADE_ITEMS.register("exp_item_5",
            () -> new ExpItem(new Item.Properties(), 5));

    // === 2. 属性型 -> UpgradeBoostItem ===
    // 分支 1: 生命
    public static final DeferredHolder<Item, UpgradeBoostItem> BOOST_ATTRIBUTE_1_1 = UPGRADE_ITEMS.register("boost_attribute_1_1",
            () -> new UpgradeBoostItem(new Item.Properties(), 1, UpgradeType.attribute(0, "health")));
    /**
     * Health branch, tier 2: same branch index 0 and key as tier 1, with only the int argument
     * raised.
     */
    public static final DeferredHolder<Item, UpgradeBoostItem> BOOST_ATTRIBUTE_1_2 = UPGRADE_ITEMS.register("boost_attribute_1_2",
            () -> new UpgradeBoostItem(new Item.Properties(), 2, UpgradeType.attribute(0, "health")));
    public static final DeferredHolder<Item, UpgradeBoostItem> BOOST_ATTRIBUTE_1_3 = UPGRADE_ITEMS.register("boost_attribute_1_3",
            () -> new UpgradeBoostItem(new Item.Properties(), 3, UpgradeType.attribute(0, "health")));

    // 分支 2: 攻击力
    public static final DeferredHolder<Item, UpgradeBoostItem> BOOST_ATTRIBUTE_2_1 = UPGRADE_ITEMS.register("boost_attribute_2_1",
            () -> new UpgradeBoostItem(new Item.Properties(), 1, UpgradeType.attribute(1, "attack")));
    /**
     * Attack uses branch index 1 with the key "attack", while its ids use branch number 2, one
     * higher than the index.
     */
    public static final DeferredHolder<Item, UpgradeBoostItem> BOOST_ATTRIBUTE_2_2 = UPGRADE_ITEMS.register("boost_attribute_2_2",
            () -> new UpgradeBoostItem(new Item.Properties(), 2, UpgradeType.attribute(1, "attack")));
    public static final DeferredHolder<Item, UpgradeBoostItem> BOOST_ATTRIBUTE_2_3 = UPGRADE_ITEMS.register("boost_attribute_2_3",
            () -> new UpgradeBoostItem(new Item.Properties(), 3, UpgradeType.attribute(1, "attack")));

    // 分支 3: 防御
    public static final DeferredHolder<Item, UpgradeBoostItem> BOOST_ATTRIBUTE_3_1 = UPGRADE_ITEMS.register("boost_attribute_3_1",
            () -> new UpgradeBoostItem(new Item.Properties(), 1, UpgradeType.attribute(2, "defense")));
    /**
     * Defense uses branch index 2 with the key "defense", and its ids use branch number 3.
     */
    public static final DeferredHolder<Item, UpgradeBoostItem> BOOST_ATTRIBUTE_3_2 = UPGRADE_ITEMS.register("boost_attribute_3_2",
            () -> new UpgradeBoostItem(new Item.Properties(), 2, UpgradeType.attribute(2, "defense")));
    /**
     * Highest defense tier. Each branch has three tiers, with 3 as the largest int argument.
     */
    public static final DeferredHolder<Item, UpgradeBoostItem> BOOST_ATTRIBUTE_3_3 = UPGRADE_ITEMS.register("boost_attribute_3_3",
            () -> new UpgradeBoostItem(new Item.Properties(), 3, UpgradeType.attribute(2, "defense")));

}
