/*
 * Sorts a damage source into one category by its DamageType message id, checked against fixed
 * string sets and backed by vanilla DamageTypes checks. The registry key is used for the few cases
 * that a message id cannot tell apart. Each isX test is independent and can be true for several
 * categories at once. getDamageCategory settles overlaps by trying the tests in a fixed order and
 * returning the first hit, and isElementalDamage is defined through that single category.
 * createDamageSource builds a source of a given type for an attacker on the server side.
 */
package com.melvitra.damage;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;

public class DamageTypeHelper {

    /**
     * Ids are matched against msgId by exact, case-sensitive equality. Some ids here, such as
     * fireball and smallFireball, are also in FIRE_DAMAGE. isPhysicalDamage still returns true for
     * them, but getDamageCategory reports FIRE because fire is tested first.
     */
    private static final Set<String> PHYSICAL_DAMAGE = Set.of(
            "player", "playerAttack", "mob", "mobAttack",
            "arrow", "trident", "thrown", "projectile", 
            "fallingBlock", "anvil", "witherSkull",
            "dragonBreath", "fireball", "smallFireball",
            "enderDragon", "sting", "thorns",
            "fall", "flyIntoWall", "inWall", "sweetBerryBush",
            "dryout", "sonic_boom", "generic", "mobAttackNoAggro", "mobProjectile", "drown", "starve",
            "tacz.bullet", "icy_physical"
    );

    private static final Set<String> ICE_DAMAGE = Set.of(
            "freeze", "ice_spike", "ice_magic", "icy_ice"
    );

    private static final Set<String> FIRE_DAMAGE = Set.of(
            "fire", "inFire", "onFire", "lava", "hotFloor",
            "explosion", "explosion.player", "fireball", "smallFireball",
            "fire_magic", "fire_field", "dragon_breath_pool", "icy_fire"
    );

    private static final Set<String> LIGHT_DAMAGE = Set.of(
            "lightningBolt", "lightning_magic", "holy_magic", "icy_light"
    );

    private static final Set<String> SHADOW_DAMAGE = Set.of(
            "wither", "blood_magic", "eldritch_magic", "icy_shadow"
    );

    private static final Set<String> MAGIC_DAMAGE = Set.of(
            "magic", "ender_magic", "evocation_magic", "icy_magic"
    );

    private static final Set<String> POISON_DAMAGE = Set.of(
            "poison", "poison_cloud", "nature_magic", "blood_cauldron", "icy_poison"
    );

    private static final Set<String> VOID_DAMAGE = Set.of(
            "outOfWorld", "icy_void"
    );

    /**
     * Uses the DamageType's message id rather than its registry key, so two types that share a
     * message id look the same to every set check below.
     */
    private static String getMsgId(DamageSource source) {
        return source.type().msgId();
    }

    public static boolean isPhysicalDamage(DamageSource source) {
        String msgId = getMsgId(source);
        // Void sources are excluded even when their msgId is listed. This is what separates a void
        // bullet from an ordinary bullet that shares the same id.
        return (PHYSICAL_DAMAGE.contains(msgId)
                || source.is(DamageTypes.MOB_ATTACK)
                || source.is(DamageTypes.PLAYER_ATTACK))
                && !isVoidDamage(source);
    }

    public static boolean isIceDamage(DamageSource source) {
        String msgId = getMsgId(source);
        return ICE_DAMAGE.contains(msgId)
                || source.is(DamageTypes.FREEZE);
    }

    public static boolean isFireDamage(DamageSource source) {
        String msgId = getMsgId(source);
        return FIRE_DAMAGE.contains(msgId)
                || source.is(DamageTypes.IN_FIRE)
                || source.is(DamageTypes.ON_FIRE)
                || source.is(DamageTypes.LAVA)
                || source.is(DamageTypes.HOT_FLOOR)
                || source.is(DamageTypes.EXPLOSION);
    }

    public static boolean isLightDamage(DamageSource source) {
        String msgId = getMsgId(source);
        return LIGHT_DAMAGE.contains(msgId)
                || source.is(DamageTypes.LIGHTNING_BOLT);
    }

    public static boolean isShadowDamage(DamageSource source) {
        String msgId = getMsgId(source);
        return SHADOW_DAMAGE.contains(msgId)
                || source.is(DamageTypes.WITHER);
    }

    public static boolean isMagicDamage(DamageSource source) {
        String msgId = getMsgId(source);
        return MAGIC_DAMAGE.contains(msgId)
                || source.is(DamageTypes.MAGIC);
    }

    public static boolean isPoisonDamage(DamageSource source) {
        String msgId = getMsgId(source);
        return POISON_DAMAGE.contains(msgId)
                || msgId.equals("poison");
    }

    public static boolean isVoidDamage(DamageSource source) {
        String msgId = getMsgId(source);
        if (VOID_DAMAGE.contains(msgId) || msgId.equals("outOfWorld")) return true;
        // Bullets share one msgId, so the registry key decides: only the two void bullet keys
        // count as void. A holder without a key yields false.
        if (msgId.equals("tacz.bullet")) {
            return source.typeHolder().unwrapKey().map(key -> {
                ResourceLocation loc = key.location();
                return "tacz:bullet_void".equals(loc.toString())
                    || "tacz:bullet_void_ignore_armor".equals(loc.toString());
            }).orElse(false);
        }
        return false;
    }

    public static boolean isElementalDamage(DamageSource source) {
        DamageCategory category = getDamageCategory(source);
        // Because getDamageCategory falls back to ELEMENTAL_GENERIC, any source that matches no
        // named set also counts as elemental. Only PHYSICAL, VOID and PUNISHING give false.
        return category == DamageCategory.ICE
                || category == DamageCategory.FIRE
                || category == DamageCategory.LIGHT
                || category == DamageCategory.SHADOW
                || category == DamageCategory.MAGIC
                || category == DamageCategory.POISON
                || category == DamageCategory.ELEMENTAL_GENERIC;
    }

    public static boolean isPunishingDamage(DamageSource source) {
        String msgId = getMsgId(source);
        // Matches either the exact icy_lib punishing key or the heartstop message id.
        return source.typeHolder().is(IcyDamageTypes.PUNISHING) || msgId.equals("heartstop");
    }

    /**
     * Display names are fixed Chinese strings, not translation keys, so they show as written
     * whatever the game language.
     */
    public enum DamageCategory {
        PHYSICAL("物理伤害"),
        ICE("寒冰伤害"),
        FIRE("火焰伤害"),
        LIGHT("光明伤害"),
        SHADOW("暗影伤害"),
        MAGIC("魔法伤害"),
        POISON("毒素伤害"),
        VOID("虚空伤害"),
        ELEMENTAL_GENERIC("通用元素伤害"),
        PUNISHING("帕弥什伤害");

        private final String displayName;

        DamageCategory(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    public static DamageCategory getDamageCategory(DamageSource source) {
        // The first match wins, so the order of these tests matters. Punishing beats everything,
        // and every elemental test runs before physical. For example, a source with msgId fireball
        // is in both FIRE_DAMAGE and PHYSICAL_DAMAGE and comes out as FIRE.
        if (isPunishingDamage(source)) return DamageCategory.PUNISHING;
        if (isIceDamage(source)) return DamageCategory.ICE;
        if (isFireDamage(source)) return DamageCategory.FIRE;
        if (isLightDamage(source)) return DamageCategory.LIGHT;
        if (isShadowDamage(source)) return DamageCategory.SHADOW;
        if (isMagicDamage(source)) return DamageCategory.MAGIC;
        if (isPoisonDamage(source)) return DamageCategory.POISON;
        if (isVoidDamage(source)) return DamageCategory.VOID;
        if (isPhysicalDamage(source)) return DamageCategory.PHYSICAL;
        // Sources that match nothing, such as an unlisted modded type, land here rather than in
        // PHYSICAL.
        return DamageCategory.ELEMENTAL_GENERIC;
    }

    /**
     * 从 LivingEntity 快速创建一个自定义 DamageSource。
     * 客户端或攻击者为空时返回 null。
     */
    public static DamageSource createDamageSource(LivingEntity attacker,
                                                    ResourceKey<DamageType> damageTypeKey) {
        // Callers must check the result for null before dealing damage.
        if (attacker == null || attacker.level().isClientSide()) return null;
        var registry = attacker.level().registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE);
        // If the key is not registered in this world's damage type registry, this also yields null
        // instead of throwing.
        var holder = registry.getHolder(damageTypeKey).orElse(null);
        if (holder != null) {
            return new DamageSource(holder, attacker);
        }
        return null;
    }
}
