/*
 * Keeps two global lists of predicates, one for armor and one for magic, that callers can add to
 * at any time. A damage source bypasses a category if any predicate registered for it accepts the
 * source.
 */
package com.melvitra.damage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;

/**
 * 伤害穿透钩子系统。
 * 允许其他 mod 注册自定义穿透逻辑。
 */
public final class DamageBypassHooks {

    private DamageBypassHooks() {}

    @FunctionalInterface
    public interface BypassCheck {
        boolean shouldBypass(DamageSource source);
    }

    /**
     * Checks are kept in registration order. Adding the same check twice stores it twice.
     */
    private static final List<BypassCheck> ARMOR_CHECKS = new ArrayList<>();
    private static final List<BypassCheck> MAGIC_CHECKS = new ArrayList<>();

    public static synchronized void registerArmorBypass(BypassCheck check) {
        ARMOR_CHECKS.add(check);
    }

    public static synchronized void registerMagicBypass(BypassCheck check) {
        MAGIC_CHECKS.add(check);
    }

    /**
     * Runs the checks in order and stops at the first one that returns true. With no registered
     * checks, the result is false.
     */
    public static boolean bypassArmor(DamageSource source) {
        for (BypassCheck check : ARMOR_CHECKS) {
            if (check.shouldBypass(source)) return true;
        }
        return false;
    }

    public static boolean bypassMagic(DamageSource source) {
        for (BypassCheck check : MAGIC_CHECKS) {
            if (check.shouldBypass(source)) return true;
        }
        return false;
    }
}
