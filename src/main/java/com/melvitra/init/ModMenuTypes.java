/*
 * Declares two menu types, "upgrade" and "recycle", in the "icy_lib" namespace. Each is built from
 * its menu class's constructor reference and enabled with the vanilla feature flags. They are
 * created only when the register runs.
 */
package com.melvitra.init;

import com.melvitra.menu.RecycleMenu;
import com.melvitra.menu.UpgradeMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = 
            DeferredRegister.create(BuiltInRegistries.MENU, "icy_lib");

    /**
     * The constructor reference is what builds the menu object each time a menu of this type is
     * opened.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<UpgradeMenu>> UPGRADE_MENU = 
            MENU_TYPES.register("upgrade", () -> 
                    new MenuType<>(UpgradeMenu::new, FeatureFlags.VANILLA_SET));

    public static final DeferredHolder<MenuType<?>, MenuType<RecycleMenu>> RECYCLE_MENU =
            MENU_TYPES.register("recycle", () ->
                    new MenuType<>(RecycleMenu::new, FeatureFlags.VANILLA_SET));
}
