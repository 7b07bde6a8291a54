/*
 * Boots the game harness and checks registration end to end. The loader report must list the
 * expected counts, the five exp items and the attributes on players and zombies. Registry holders
 * must resolve, the fifth exp item must be worth 80, and added attributes must read 1.0 on live
 * entities. The mixin agent must report no errors and must have applied to LivingEntity and
 * Player.
 */
package com.melvitra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvitra.init.ModAttributes;
import com.melvitra.init.ModEffects;
import com.melvitra.init.ModMenuTypes;
import com.melvitra.init.ModUpgradeItems;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Main;
import standin.agent.MixinAgent;

/** The start: the loader constructs the mod, posts its events, and the game holds what it registered. */
class StartTest {
    @Test
    void startRegistersEverythingTheModDeclares() {
        Game game = Game.start();
        String report = Main.report();
        for (String line : List.of("Attributes (15)", "Effects (8)", "Menu types (2)", "Items (14)",
                "EXP_ITEMS (5): icy_lib:exp_item_1, icy_lib:exp_item_2, icy_lib:exp_item_3, icy_lib:exp_item_4, icy_lib:exp_item_5",
                "Attributes of minecraft:player (15)", "Attributes of minecraft:zombie (15)")) {
            // Each expected line is matched as a substring, so extra report lines are allowed, and
            // a failure prints the whole report.
            assertTrue(report.contains(line), line + " missing from:\n" + report);
        }
        assertNotNull(ModEffects.CORROSION.get());
        assertNotNull(ModMenuTypes.RECYCLE_MENU.get());
        // Index 2 holding EXP_ITEM_3 means EXP_ITEMS must be kept in ascending tier order.
        assertEquals(ModUpgradeItems.EXP_ITEM_3.get(), MelviTra.EXP_ITEMS.get(2));
        assertEquals(80, MelviTra.EXP_ITEMS.get(4).getExpValue());
        // The attributes the mod adds reach real entities with their defaults.
        assertEquals(1.0, game.serverPlayer.getAttribute(ModAttributes.UNIVERSAL_RESISTANCE).getValue());
        assertEquals(1.0, new LivingEntity(EntityType.ZOMBIE, game.serverLevel).getAttribute(ModAttributes.CRITICAL_STRIKE_MULTIPLIER_MULTIPLY).getValue());
        assertTrue(MixinAgent.ERRORS.isEmpty(), MixinAgent.ERRORS.toString());
        assertTrue(MixinAgent.APPLIED.containsAll(List.of("net.minecraft.world.entity.LivingEntity", "net.minecraft.world.entity.player.Player")));
    }
}
