/*
 * Tests how ADD_MULTIPLIED_TOTAL modifiers are moved into the additive zone and how the
 * all-attributes bonus is applied, built and removed. In the migration tests, a config file or a
 * MultiplyMigrationProtection registration picks the target attributes and the protected ids.
 * maxHealthWith then starts a world whose player carries compounding max-health modifiers, ticks
 * advances that same world, and the max health is checked before and after the twenty-tick
 * migration round. The last test compares every attribute a zombie has, before and after
 * applyAllAttributesBonus, removeAllAttributesBonus and createAllAttributesBonus.
 */
package com.melvitra.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvitra.TestWorld;
import com.melvitra.api.MultiplyMigrationProtection;
import com.melvitra.util.AllAttributesBonusHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Game;

/** Multiply-zone migration (config file and MultiplyMigrationProtection API) and the all-attributes bonus. */
class AttributeZonesTest {
    private static final String MIGRATION = "icy/multiply_migration.toml";
    /**
     * The third modifier built by maxHealthWith gets this id, so the protection tests can name it
     * in the config and in the API.
     */
    private static final ResourceLocation KEEP = ResourceLocation.fromNamespaceAndPath("test", "keep");
    /**
     * Set by maxHealthWith and read by ticks, so each migration test must build its player before
     * it ticks.
     */
    private Game game;

    @AfterEach
    void restoreConfig() {
        // Runs after each test with a null body for the migration file, so the targets and
        // protected ids one test writes are not seen by the next.
        TestWorld.config(MIGRATION, null);
    }

    /** A new world whose player has max health 20 with the independent-zone modifiers given (id test:mN). */
    private AttributeInstance maxHealthWith(double... amounts) {
        game = Game.start();
        AttributeInstance maxHealth = game.serverPlayer.getAttribute(Attributes.MAX_HEALTH);
        for (int i = 0; i < amounts.length; i++) {
            // Index 2 takes the KEEP id, and every other index takes test:m0, test:m1 and so on,
            // so ids never collide within one player.
            ResourceLocation id = i == 2 ? KEEP : ResourceLocation.fromNamespaceAndPath("test", "m" + i);
            maxHealth.addTransientModifier(new AttributeModifier(id, amounts[i], AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
        return maxHealth;
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) game.tick();
    }

    @Test
    void migrationMovesTheIndependentZoneEveryTwentyTicks() {
        TestWorld.config(MIGRATION, "[multiply_migration]\ntargetAttributes = [\"max_health\"]\n");
        AttributeInstance maxHealth = maxHealthWith(0.5, 1.0);
        // Nineteen ticks leave both modifiers compounding: 20 x 1.5 x 2 = 60.
        ticks(19);
        assertEquals(60, maxHealth.getValue(), 1e-9);
        ticks(1);
        assertEquals(50, maxHealth.getValue(), 1e-9); // 20 x (1 + 0.5 + 1.0)
    }

    @Test
    void protectedIdsStayInTheIndependentZone() {
        // 0.5 and 1.0 migrate, test:keep (1.0) stays: 20 x 2.5 x 2 = 100 (70 if all migrated).
        TestWorld.config(MIGRATION, "[multiply_migration]\ntargetAttributes = [\"max_health\"]\nprotectedIds = [\"test:keep\"]\n");
        AttributeInstance maxHealth = maxHealthWith(0.5, 1.0, 1.0);
        // One full twenty-tick round; only test:m0 and test:m1 move.
        ticks(20);
        assertEquals(100, maxHealth.getValue(), 1e-9);

        // The config no longer lists test:keep, so from here on only the API registration protects
        // it.
        TestWorld.config(MIGRATION, "[multiply_migration]\ntargetAttributes = [\"max_health\"]\n");
        MultiplyMigrationProtection.registerProtectedId(KEEP);
        try {
            ticks(20);
            assertEquals(100, maxHealth.getValue(), 1e-9);
        } finally {
            MultiplyMigrationProtection.unregisterProtectedId(KEEP);
        }
        // With the config and the API both clear, the next round folds test:keep in: 20 x (1 + 0.5
        // + 1.0 + 1.0) = 70.
        ticks(20);
        assertEquals(70, maxHealth.getValue(), 1e-9);
    }

    @Test
    void anApiTargetMigratesOnlyWhileItsConditionHolds() {
        AttributeInstance maxHealth = maxHealthWith(0.5, 1.0);
        ServerPlayer player = game.serverPlayer;
        // An array element, so the lambda captured below sees the flip to true made later in the
        // test.
        boolean[] active = {false};
        MultiplyMigrationProtection.registerTargetAttribute("minecraft:generic.max_health", p -> p == player && active[0]);
        ticks(20);
        // The condition is false for the first round, so nothing migrates and the value stays 20 x
        // 1.5 x 2.
        assertEquals(60, maxHealth.getValue(), 1e-9);
        active[0] = true;
        ticks(20);
        assertEquals(50, maxHealth.getValue(), 1e-9);
    }

    @Test
    void allAttributesBonusAppliesCreatesAndRemoves() {
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, Game.start().serverLevel);
        zombie.getAttribute(Attributes.ARMOR).setBaseValue(4);
        zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(30);
        // Armor is kept out of the bonus, so below it must keep its base 4 and carry no modifier.
        AllAttributesBonusHelper.registerBlacklistedAttribute("minecraft:generic.armor");
        Map<Holder<Attribute>, Double> before = values(zombie);
        // The zombie holds instances for 19 registered attributes; each of them is checked below.
        assertEquals(19, before.size());

        AllAttributesBonusHelper.applyAllAttributesBonus(zombie, 0.5, "rage");
        Map<Holder<Attribute>, AttributeModifier> applied = new HashMap<>();
        before.forEach((attribute, value) -> {
            AttributeInstance instance = zombie.getAttribute(attribute);
            boolean armor = attribute == Attributes.ARMOR;
            // A bonus of 0.5 multiplies each attribute by 1.5, except armor, which is unchanged.
            assertEquals(armor ? value : value * 1.5, instance.getValue(), 1e-9, attribute.toString());
            assertEquals(armor ? 0 : 1, instance.getModifiers().size(), attribute.toString());
            instance.getModifiers().forEach(m -> applied.put(attribute, m));
        });
        // 30 base max health x 1.5 = 45.
        assertEquals(45, zombie.getMaxHealth(), 1e-6);

        AllAttributesBonusHelper.removeAllAttributesBonus(zombie);
        // Removal must restore every value exactly and leave no modifier behind.
        assertEquals(before, values(zombie));
        before.keySet().forEach(attribute -> assertTrue(zombie.getAttribute(attribute).getModifiers().isEmpty()));

        // Create builds the same modifiers without applying them; a blacklisted namespace is skipped too.
        AllAttributesBonusHelper.registerBlacklistedNamespace("icy_lib");
        Map<Holder<Attribute>, AttributeModifier> created = AllAttributesBonusHelper.createAllAttributesBonus(zombie, 0.5, "rage");
        // Blacklisting the icy_lib namespace narrows the built set to exactly these three
        // attributes.
        assertEquals(Set.of(Attributes.MAX_HEALTH, Attributes.ATTACK_DAMAGE, Attributes.MOVEMENT_SPEED), created.keySet());
        // Each built modifier must equal the one that applyAllAttributesBonus put on the same
        // attribute.
        created.forEach((attribute, modifier) -> assertEquals(applied.get(attribute), modifier));
        // Building the modifiers changes no attribute value on the zombie.
        assertEquals(before, values(zombie));
    }

    /**
     * Walks every registered attribute and keeps only those the entity has an instance for, so the
     * map size is the count of attributes the entity carries.
     */
    private static Map<Holder<Attribute>, Double> values(LivingEntity entity) {
        Map<Holder<Attribute>, Double> values = new HashMap<>();
        BuiltInRegistries.ATTRIBUTE.holders().forEach(h -> {
            AttributeInstance instance = entity.getAttribute(h);
            if (instance != null) values.put(h, instance.getValue());
        });
        return values;
    }
}
