/*
 * Defines fixed registry keys for nine damage types, built once when the class loads. The keys
 * only name types and carry no damage behaviour themselves. DamageTypeHelper compares sources
 * against PUNISHING by key.
 */
package com.melvitra.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Icy-lib 自定义伤害类型键。
 * 这些值对应 data/icy_lib/damage_type/ 下的 JSON 文件。
 */
public class IcyDamageTypes {

    public static final ResourceKey<DamageType> PHYSICAL = register("icy_physical");
    public static final ResourceKey<DamageType> ICE = register("icy_ice");
    public static final ResourceKey<DamageType> FIRE = register("icy_fire");
    public static final ResourceKey<DamageType> LIGHT = register("icy_light");
    public static final ResourceKey<DamageType> SHADOW = register("icy_shadow");
    public static final ResourceKey<DamageType> MAGIC = register("icy_magic");
    public static final ResourceKey<DamageType> POISON = register("icy_poison");
    public static final ResourceKey<DamageType> VOID = register("icy_void");
    public static final ResourceKey<DamageType> PUNISHING = register("icy_punishing");

    /**
     * Prefixes every name with the icy_lib namespace, so register("icy_fire") gives the damage
     * type key icy_lib:icy_fire.
     */
    private static ResourceKey<DamageType> register(String name) {
        return ResourceKey.create(
                Registries.DAMAGE_TYPE,
                ResourceLocation.fromNamespaceAndPath("icy_lib", name)
        );
    }
}
