/*
 * Tests the shield and armor layers that soak up a hit before health does, and the perfect-dodge
 * window. A hit drains the shield first, then the armor, and only the rest reaches health. A
 * DefenseApplyEvent listener can cancel the layers, bypass one of them, or switch to SIMULTANEOUS
 * mode with split ratios. The layer values follow a Clone event to the new entity, and logout
 * zeroes them. Each test starts a fresh world with a zombie-attributed mob-attack source.
 */
package com.melvitra.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvitra.TestWorld;
import com.melvitra.armor.ArmorSystem;
import com.melvitra.defense.DefenseApplyEvent;
import com.melvitra.defense.DefenseDamageContext;
import com.melvitra.defense.DefenseLayerType;
import com.melvitra.dodge.DodgeSystem;
import com.melvitra.shield.ShieldSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

/** Shield and armor layers (DefenseApplyEvent listeners, SIMULTANEOUS mode, Clone, logout) and the perfect-dodge window. */
class DefenseLayersTest {
    private Game game;
    private ServerPlayer player;
    private DamageSource fromZombie;

    @BeforeEach
    void start() {
        game = Game.start();
        player = game.serverPlayer;
        fromZombie = TestWorld.source(game.serverLevel, DamageTypes.MOB_ATTACK, new LivingEntity(EntityType.ZOMBIE, game.serverLevel));
    }

    private static List<Float> layers(Player p) {
        // Order: shield, max shield, armor, max armor.
        return List.of(ShieldSystem.getShield(p), ShieldSystem.getMaxShield(p), ArmorSystem.getArmor(p), ArmorSystem.getMaxArmor(p));
    }

    @Test
    void shieldThenArmorAbsorbAndFollowTheCloneUntilLogout() {
        ShieldSystem.setShield(player, 5);
        ArmorSystem.setArmor(player, 2);
        player.hurt(fromZombie, 8);
        // Shield absorbs 5 and armor 2, so only 1 of the 8 lands.
        assertEquals(19f, player.getHealth());
        // A layer emptied by the hit reports a max of 0 as well.
        assertEquals(List.of(0f, 0f, 0f, 0f), layers(player));

        ShieldSystem.setShield(player, 10);
        ArmorSystem.setArmor(player, 3);
        player.hurt(fromZombie, 4);
        assertEquals(19f, player.getHealth());
        // Shield alone covers the 4: 10 - 4 = 6, armor untouched, health still 19.
        assertEquals(List.of(6f, 10f, 3f, 3f), layers(player));

        // Respawn: the host posts Clone with the new entity, later the player logs out.
        ServerPlayer respawned = new ServerPlayer(game.serverLevel, UUID.randomUUID());
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player, true));
        // Clone copies all four values onto the new entity.
        assertEquals(List.of(6f, 10f, 3f, 3f), layers(respawned));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(respawned));
        assertEquals(List.of(0f, 0f, 0f, 0f), layers(respawned));
    }

    @Test
    void defenseApplyEventListenersChangeHowTheLayersSettle() {
        ShieldSystem.setShield(player, 10);
        ArmorSystem.setArmor(player, 10);
        hitWithListener(e -> e.setCanceled(true));
        // Cancelled: the layers are skipped and the full 4 lands.
        assertEquals(16f, player.getHealth());
        assertEquals(List.of(10f, 10f, 10f, 10f), layers(player));

        hitWithListener(e -> e.setContext(e.getContext().toBuilder().bypass(DefenseLayerType.SHIELD).build()));
        assertEquals(16f, player.getHealth());
        // Shield bypassed: armor absorbs the whole 4 (10 - 4 = 6), and health is untouched.
        assertEquals(List.of(10f, 10f, 6f, 10f), layers(player));

        // Simultaneous: shield takes half, armor a quarter, and the full 4 still lands.
        hitWithListener(e -> e.setContext(e.getContext().toBuilder().mode(DefenseDamageContext.Mode.SIMULTANEOUS)
                .splitRatio(DefenseLayerType.SHIELD, 0.5f).splitRatio(DefenseLayerType.ARMOR, 0.25f).build()));
        assertEquals(12f, player.getHealth());
        assertEquals(List.of(8f, 10f, 5f, 10f), layers(player));
    }

    /** Another mod's listener, registered for one hit of 4 and unregistered again. */
    private void hitWithListener(Consumer<DefenseApplyEvent> listener) {
        NeoForge.EVENT_BUS.addListener(DefenseApplyEvent.class, listener);
        try {
            player.hurt(fromZombie, 4);
        } finally {
            // Unregistering in finally keeps a failing hurt from leaving the listener on the bus
            // for later hits.
            NeoForge.EVENT_BUS.unregister(listener);
        }
    }

    @Test
    void perfectDodgeCancelsOneHitFromALivingAttackerInsideTheWindow() {
        List<DamageSource> dodged = new ArrayList<>();
        DodgeSystem.activate(player, 10, (p, source) -> dodged.add(source));
        // Ten ticks in, the hit still falls inside a 10-tick window.
        ticks(10);
        assertFalse(player.hurt(fromZombie, 5));
        assertEquals(List.of(fromZombie), dodged);
        // The window is spent by one dodge, so the second hit lands: 20 - 5 = 15.
        assertTrue(player.hurt(fromZombie, 5));
        assertEquals(15f, player.getHealth());

        DodgeSystem.activate(player, 10, (p, source) -> dodged.add(source));
        ticks(11);
        // Eleven ticks is past the window, and the hit lands: 15 - 5 = 10.
        assertTrue(player.hurt(fromZombie, 5));
        assertEquals(10f, player.getHealth());

        // No attacker: the hit lands and the window stays for the next living attacker.
        DodgeSystem.activate(player, 10, (p, source) -> dodged.add(source));
        assertTrue(player.hurt(TestWorld.source(game.serverLevel, DamageTypes.IN_FIRE, null), 5));
        assertEquals(5f, player.getHealth());
        assertFalse(player.hurt(fromZombie, 5));
        // One dodge from the first window and one from this one.
        assertEquals(2, dodged.size());
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) game.tick();
    }
}
