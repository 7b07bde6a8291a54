/*
 * Tests how a hit is shaped on its way through hurt: critical strikes, per-category and universal
 * resistances, flat defense, the config option that cancels hits reduced to zero, and the mod's
 * own damage types. Each test gets a fresh world, its server player and a zombie of 20 health.
 * Damage is dealt through TestWorld sources, and the health left over is checked against the
 * expected arithmetic. Config changes made during a test take effect on the next hit, and they are
 * cleared after each test.
 */
package com.melvitra.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvitra.TestWorld;
import com.melvitra.damage.DamageTypeHelper;
import com.melvitra.damage.DamageTypeHelper.DamageCategory;
import com.melvitra.damage.IcyDamageTypes;
import com.melvitra.init.ModAttributes;

import java.util.List;
import java.util.Locale;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

/** Critical strikes, resistances and defense (with the config cancel), and the mod's custom damage types. */
class CombatRulesTest {
    private Game game;
    private ServerPlayer player;
    private LivingEntity zombie;

    @BeforeEach
    void start() {
        game = Game.start();
        player = game.serverPlayer;
        zombie = new LivingEntity(EntityType.ZOMBIE, game.serverLevel);
    }

    @AfterEach
    void restoreConfig() {
        // Clears any common config a test wrote, so a later test sees the default again.
        TestWorld.config("icy/icy_lib-common.toml", null);
    }

    /**
     * Returns what hurt returns, so a test can tell a cancelled hit from one that landed.
     */
    private static boolean hit(LivingEntity target, ResourceKey<DamageType> type, Entity attacker, float amount) {
        return target.hurt(TestWorld.source(target.level(), type, attacker), amount);
    }

    private static void set(LivingEntity entity, Holder<Attribute> attribute, double value) {
        entity.getAttribute(attribute).setBaseValue(value);
    }

    @Test
    void criticalStrikeMultipliesTheHitBeforeDefense() {
        set(player, ModAttributes.CRITICAL_STRIKE_CHANCE, 150);
        hit(zombie, DamageTypes.PLAYER_ATTACK, player, 10);
        assertEquals(7f, zombie.getHealth()); // 20 - (10 x 1.5 - 2)

        // (1.5 + 0.5) x 2 = 4.0; a zombie of 100 max health has 10 defense.
        set(player, ModAttributes.CRITICAL_STRIKE_MULTIPLIER_ADD, 0.5);
        set(player, ModAttributes.CRITICAL_STRIKE_MULTIPLIER_MULTIPLY, 2);
        LivingEntity big = new LivingEntity(EntityType.ZOMBIE, game.serverLevel);
        set(big, Attributes.MAX_HEALTH, 100);
        big.setHealth(100);
        hit(big, DamageTypes.PLAYER_ATTACK, player, 10);
        // 10 x 4 = 40, minus 10 defense = 30 taken, leaving 70.
        assertEquals(70f, big.getHealth());

        // Critical defense at the chance: never a crit.
        LivingEntity guarded = new LivingEntity(EntityType.ZOMBIE, game.serverLevel);
        set(guarded, ModAttributes.CRITICAL_STRIKE_DEFENSE, 150);
        hit(guarded, DamageTypes.PLAYER_ATTACK, player, 10);
        // Without the crit: 10 - 2 defense = 8 taken, leaving 12.
        assertEquals(12f, guarded.getHealth());
    }

    @Test
    void resistancesAndDefenseReduceTheHit() {
        set(player, ModAttributes.PHYSICAL_RESISTANCE, 2);
        set(player, ModAttributes.UNIVERSAL_RESISTANCE, 1.25);
        hit(player, DamageTypes.MOB_ATTACK, zombie, 20);
        assertEquals(12f, player.getHealth()); // 20 / 2 / 1.25 = 8

        // Punishing damage skips resistances and the zombie's defense of 2.
        hit(zombie, IcyDamageTypes.PUNISHING, null, 10);
        assertEquals(10f, zombie.getHealth());

        // A hit reduced to 0 lands as 0 by default, and is cancelled when the config says so.
        assertTrue(hit(zombie, DamageTypes.PLAYER_ATTACK, player, 2));
        TestWorld.config("icy/icy_lib-common.toml", "[defense]\ncancelHitAnimationWhenNoDamage = true\n");
        // Written mid-test and read on the very next hurt: the same zero-damage hit now reports
        // false.
        assertFalse(hit(zombie, DamageTypes.PLAYER_ATTACK, player, 2));
        assertTrue(hit(zombie, DamageTypes.PLAYER_ATTACK, player, 3));
        // 3 - 2 defense = 1 taken, from 10 down to 9.
        assertEquals(9f, zombie.getHealth());
    }

    @Test
    void everyDamageCategoryUsesItsOwnResistance() {
        set(player, ModAttributes.ELEMENTAL_RESISTANCE, 4);
        // 16 of damage against the type's own resistance 2, and elemental 4 except for physical and void.
        assertTaken(8, source(DamageTypes.PLAYER_ATTACK), ModAttributes.PHYSICAL_RESISTANCE);
        assertTaken(8, source(DamageTypes.THORNS), ModAttributes.PHYSICAL_RESISTANCE);
        assertTaken(8, source(DamageTypes.STARVE), ModAttributes.PHYSICAL_RESISTANCE);
        assertTaken(8, source(DamageTypes.IN_WALL), ModAttributes.PHYSICAL_RESISTANCE);
        // Elemental types divide by their own resistance and by elemental resistance: 16 / 2 / 4 =
        // 2.
        assertTaken(2, source(DamageTypes.IN_FIRE), ModAttributes.FIRE_RESISTANCE);
        assertTaken(2, source(DamageTypes.FREEZE), ModAttributes.ICE_RESISTANCE);
        assertTaken(2, source(DamageTypes.LIGHTNING_BOLT), ModAttributes.LIGHT_RESISTANCE);
        assertTaken(2, source(DamageTypes.WITHER), ModAttributes.SHADOW_RESISTANCE);
        assertTaken(2, source(DamageTypes.MAGIC), ModAttributes.MAGIC_RESISTANCE);
        assertTaken(2, source(IcyDamageTypes.POISON), ModAttributes.POISON_RESISTANCE);
        // Void is divided only by its own resistance, like physical: 16 / 2 = 8.
        assertTaken(8, source(IcyDamageTypes.VOID), ModAttributes.VOID_RESISTANCE);
        // Another mod's type that no list names: elemental resistance only.
        assertTaken(4, new DamageSource(new Holder.Reference<>(ResourceKey.create(Registries.DAMAGE_TYPE,
                ResourceLocation.fromNamespaceAndPath("other_mod", "shock")), new DamageType("other_mod.shock", 0.1f))), null);
    }

    /**
     * Sets the named resistance to 2 only for this one hit and then puts it back to 1, so the next
     * call sees a neutral value again. A null resistance changes nothing.
     */
    private void assertTaken(float taken, DamageSource source, Holder<Attribute> resistance) {
        if (resistance != null) set(player, resistance, 2);
        // Resets health so each call measures its own hit from 20.
        player.setHealth(20);
        player.hurt(source, 16);
        if (resistance != null) set(player, resistance, 1);
        // The damage type's message id labels a failing assertion.
        assertEquals(taken, 20 - player.getHealth(), source.type().msgId());
    }

    private DamageSource source(ResourceKey<DamageType> type) {
        return TestWorld.source(game.serverLevel, type, null);
    }

    @Test
    void theModsDamageTypesShipAndMakeSourcesOnTheServerOnly() {
        List<ResourceKey<DamageType>> keys = List.of(IcyDamageTypes.PHYSICAL, IcyDamageTypes.ICE, IcyDamageTypes.FIRE,
                IcyDamageTypes.LIGHT, IcyDamageTypes.SHADOW, IcyDamageTypes.MAGIC, IcyDamageTypes.POISON,
                IcyDamageTypes.VOID, IcyDamageTypes.PUNISHING);
        // Exactly nine damage types are registered in the icy_lib namespace, one for each key
        // listed above.
        assertEquals(9, game.serverLevel.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).holders()
                .filter(h -> h.key().location().getNamespace().equals("icy_lib")).count());
        for (ResourceKey<DamageType> key : keys) {
            DamageSource source = DamageTypeHelper.createDamageSource(player, key);
            String name = key.location().getPath();
            assertEquals(name, source.type().msgId());
            assertSame(player, source.getEntity());
            // The key's path, minus its first four characters and upper-cased, must name the
            // DamageCategory that getDamageCategory reports.
            assertEquals(DamageCategory.valueOf(name.substring(4).toUpperCase(Locale.ROOT)), DamageTypeHelper.getDamageCategory(source));
        }
        // Given game.player rather than the server player, createDamageSource returns null.
        assertNull(DamageTypeHelper.createDamageSource(game.player, IcyDamageTypes.FIRE));
    }
}
