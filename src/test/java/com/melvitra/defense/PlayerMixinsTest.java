/*
 * Tests that, with the setHealth defense enabled, another mod lowering a player's health directly
 * is reduced by universal resistance and defense as if it were damage. Loading saved health,
 * healing, the default config and hurt's own health change are all shown passing through
 * unchanged. It also tests that player speed is capped at 0.5 by default and that a cap of 0 turns
 * the cap off. Each test writes the common config it needs, which is cleared afterwards.
 */
package com.melvitra.defense;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvitra.TestWorld;
import com.melvitra.init.ModAttributes;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Game;

/** Jobs 1 and 2 of issue 4: the setHealth defense (LivingEntityDefenseMixin) and the player speed cap (PlayerSpeedCapMixin). */
class PlayerMixinsTest {
    private static final String COMMON = "icy/icy_lib-common.toml";

    @AfterEach
    void restoreConfig() {
        TestWorld.config(COMMON, null);
    }

    /** A player with 20 health, universal resistance 2 (base) and defense 3 (another mod's modifier). */
    private static ServerPlayer defendedPlayer(Game game) {
        ServerPlayer p = game.serverPlayer;
        p.getAttribute(ModAttributes.UNIVERSAL_RESISTANCE).setBaseValue(2);
        p.getAttribute(ModAttributes.DEFENSE).addTransientModifier(new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("other_mod", "armor_set"), 3, AttributeModifier.Operation.ADD_VALUE));
        assertEquals(20f, p.getHealth());
        return p;
    }

    @Test
    void anotherModSettingHealthIsDefendedWhenEnabled() {
        TestWorld.config(COMMON, "[defense]\nsetHealthDefenseEnabled = true\n");
        ServerPlayer p = defendedPlayer(Game.start());
        CompoundTag saved = new CompoundTag();
        saved.putFloat("Health", 5);
        // Health read from save data sets 5 directly, with no reduction.
        p.readAdditionalSaveData(saved);
        assertEquals(5f, p.getHealth(), "loading saved health is no damage");
        p.setHealth(20);
        p.setHealth(5);
        // The 15 drop is divided by resistance 2 to 7.5, then defense 3 is taken off, losing 4.5.
        assertEquals(15.5f, p.getHealth()); // (20 - 5) / 2 - 3 = 4.5 lost
    }

    @Test
    void defenseLeavesDefaultHealingAndTheHurtPipelineAlone() {
        Game game = Game.start();
        ServerPlayer p = defendedPlayer(game);
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, game.serverLevel);
        p.setHealth(5);
        // The default config leaves setHealth unguarded.
        assertEquals(5f, p.getHealth(), "default config: no defense");
        p.setHealth(20);
        p.hurt(TestWorld.source(game.serverLevel, DamageTypes.MOB_ATTACK, zombie), 10);
        float normal = p.getHealth();
        assertTrue(normal < 20f, "the hurt did damage: " + normal);

        TestWorld.config(COMMON, "[defense]\nsetHealthDefenseEnabled = true\n");
        p.setHealth(20);
        p.hurt(TestWorld.source(game.serverLevel, DamageTypes.MOB_ATTACK, zombie), 10);
        // hurt already applied the reductions, so its own health change must not be reduced a
        // second time.
        assertEquals(normal, p.getHealth(), "setHealth inside hurt keeps the pipeline's result");
        p.setHealth(12);
        p.setHealth(19);
        // Only drops are defended, so raising health from 12 to 19 is not reduced.
        assertEquals(19f, p.getHealth(), "healing passes");
    }

    @Test
    void playerSpeedIsCappedByConfig() {
        ServerPlayer p = Game.start().serverPlayer;
        p.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(2.0);
        // The default cap brings a base speed of 2.0 down to 0.5.
        assertEquals(0.5f, p.getSpeed());
    }

    @Test
    void speedCapOfZeroIsOffAndSlowSpeedsPass() {
        ServerPlayer p = Game.start().serverPlayer;
        p.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
        // Speeds below the cap are left as they are.
        assertEquals(0.1f, p.getSpeed());
        TestWorld.config(COMMON, "[movement]\nplayerSpeedCap = 0\n");
        p.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(2.0);
        // A cap of 0 disables capping, so 2.0 passes through.
        assertEquals(2.0f, p.getSpeed());
    }
}
