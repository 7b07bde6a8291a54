/*
 * Each test starts a fresh Game, writes a PlayerUpgradeData straight onto the server player with
 * store, then drives the server through posted events or the client-side send helpers. Results are
 * read three ways: the stored record flattened by fields, the attribute modifiers measured by
 * assertBonuses, and the ClientUpgradeCache. The cache is seeded with the SENT_NOTHING instance,
 * so assertSame proves that no sync arrived. The expected bonuses fit 25 health, 6.25 attack, 3.75
 * defense and 2.5 critical per level, plus 40, 8, 5 and 3 at promotion stage 1.
 */
package com.melvitra.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.melvitra.armor.ArmorSystem;
import com.melvitra.init.ModAttributes;
import com.melvitra.network.ClientUpgradeCache;
import com.melvitra.network.PlayerUpgradeNetworkHandler;
import com.melvitra.network.ServerboundPlayerUpgradeActionPayload;
import com.melvitra.shield.ShieldSystem;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

import standin.Game;

/** Player upgrades: login sync, death and respawn, and the promote and level-up requests through the registered payloads. */
class PlayerUpgradeSyncTest {
    /** Put in the client cache first: still there afterwards means nothing was sent back. */
    static final PlayerUpgradeData SENT_NOTHING = new PlayerUpgradeData();

    @Test
    void loginAppliesStoredUpgradesOnceAndSyncsTheClient() {
        Game game = Game.start();
        store(game.serverPlayer, 10, 0, 0, 1);
        ClientUpgradeCache.set(SENT_NOTHING);
        login(game.serverPlayer);
        // The second login must not stack modifiers: the asserted bonuses are those of one
        // application, e.g. health 10 × 25 + 40 = 290.
        login(game.serverPlayer);
        assertBonuses(game.serverPlayer, 290, 8 + 62.5, 3.75 * 10 + 5, 3 + 25);
        assertEquals(10, ClientUpgradeCache.get().level);
    }

    @Test
    void deathAndRespawnKeepUpgradesAndSyncButOtherClonesDoNot() {
        Game game = Game.start();
        store(game.serverPlayer, 10, 0, 300, 1);
        ShieldSystem.setShield(game.serverPlayer, 10);
        ArmorSystem.setArmor(game.serverPlayer, 3);
        ClientUpgradeCache.set(SENT_NOTHING);
        ServerPlayer respawned = game.respawn();
        // The whole record carries over, including the 300 nuts, and the client receives level 10
        // without any login event.
        assertEquals(List.of(10, 0, 0, 300, 0, 1), fields(PlayerUpgradeData.get(respawned)));
        assertBonuses(respawned, 290, 70.5, 42.5, 28);
        assertEquals(10, ClientUpgradeCache.get().level);
        // Shield and armor values set before death are expected on the new player too.
        assertEquals(List.of(10f, 3f), List.of(ShieldSystem.getShield(respawned), ArmorSystem.getArmor(respawned)));

        // Not a death (back from the End): nothing is copied or sent.
        ClientUpgradeCache.set(SENT_NOTHING);
        // This player shares the UUID of the respawned one; with wasDeath false its attributes and
        // data must stay at their defaults.
        ServerPlayer other = new ServerPlayer(game.serverLevel, respawned.getUUID());
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(other, respawned, false));
        assertBonuses(other, 0, 0, 0, 0);
        assertEquals(0, PlayerUpgradeData.get(other).level);
        assertSame(SENT_NOTHING, ClientUpgradeCache.get());
    }

    @Test
    void promoteRequestPaysNutsStoresAndSyncsOnlyWhenAffordable() {
        Game game = Game.start();
        // 4999 nuts is one short of the 5000 that the second half shows is enough to promote.
        PlayerUpgradeData poor = store(game.serverPlayer, 2, 0, 4999, 0);
        ClientUpgradeCache.set(SENT_NOTHING);
        PlayerUpgradeNetworkHandler.sendPromote();
        assertEquals(fields(poor), fields(PlayerUpgradeData.get(game.serverPlayer)));
        assertBonuses(game.serverPlayer, 0, 0, 0, 0);
        assertSame(SENT_NOTHING, ClientUpgradeCache.get());

        store(game.serverPlayer, 2, 0, 5000, 0);
        PlayerUpgradeNetworkHandler.sendPromote();
        // Promotion spends all 5000 nuts and moves stage 0 to 1, while level, exp and totalExp
        // stay as stored.
        assertEquals(List.of(2, 0, 0, 0, 0, 1), fields(PlayerUpgradeData.get(game.serverPlayer)));
        assertBonuses(game.serverPlayer, 40 + 50, 8 + 12.5, 5 + 7.5, 3 + 5);
        assertEquals(1, ClientUpgradeCache.get().promotionStage);
        assertEquals(0, ClientUpgradeCache.get().nuts);
    }

    @Test
    void levelUpRequestNeedsTheNextLevelsExpAndUnknownActionsDoNothing() {
        Game game = Game.start();
        // Level 2 needs 88 + 2 * 156 = 400; with 5000 nuts a promotion would also be allowed.
        PlayerUpgradeData shortOfExp = store(game.serverPlayer, 2, 399, 5000, 0);
        ClientUpgradeCache.set(SENT_NOTHING);
        PlayerUpgradeNetworkHandler.sendUpgrade();
        assertEquals(fields(shortOfExp), fields(PlayerUpgradeData.get(game.serverPlayer)));
        assertSame(SENT_NOTHING, ClientUpgradeCache.get());

        PlayerUpgradeData ready = store(game.serverPlayer, 2, 400, 5000, 0);
        // Action 7 is not a known action: exp and nuts would cover both a level-up and a
        // promotion, yet nothing may change and nothing is synced.
        PacketDistributor.sendToServer(new ServerboundPlayerUpgradeActionPayload(7));
        assertEquals(fields(ready), fields(PlayerUpgradeData.get(game.serverPlayer)));
        assertBonuses(game.serverPlayer, 0, 0, 0, 0);
        assertSame(SENT_NOTHING, ClientUpgradeCache.get());

        PlayerUpgradeNetworkHandler.sendUpgrade();
        // Levelling spends the 400 exp but keeps totalExp at 400; nuts and stage are untouched, so
        // this request did not promote.
        assertEquals(List.of(3, 0, 400, 5000, 0, 0), fields(PlayerUpgradeData.get(game.serverPlayer)));
        // Level 3 at stage 0 gives 3 × 25, 3 × 6.25, 3 × 3.75 and 3 × 2.5.
        assertBonuses(game.serverPlayer, 75, 18.75, 11.25, 7.5);
        assertEquals(3, ClientUpgradeCache.get().level);
    }

    static PlayerUpgradeData store(Player player, int level, int exp, int nuts, int stage) {
        PlayerUpgradeData data = new PlayerUpgradeData();
        data.level = level;
        data.exp = exp;
        // totalExp starts equal to exp, so a later comparison shows whether a level-up reduced
        // only exp.
        data.totalExp = exp;
        data.nuts = nuts;
        data.promotionStage = stage;
        PlayerUpgradeData.set(player, data);
        return data;
    }

    static void login(Player player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    static List<Integer> fields(PlayerUpgradeData d) {
        return List.of(d.level, d.exp, d.totalExp, d.nuts, d.skillPoints, d.promotionStage);
    }

    static void assertBonuses(Player player, double health, double attack, double defense, double critical) {
        // The values are compared as boxed Doubles, so the sums must match exactly; the halves and
        // quarters used here are exact in binary.
        assertEquals(List.of(health, attack, defense, critical), List.of(bonus(player, Attributes.MAX_HEALTH),
                bonus(player, Attributes.ATTACK_DAMAGE), bonus(player, ModAttributes.DEFENSE), bonus(player, ModAttributes.CRITICAL_STRIKE_CHANCE)));
    }

    private static double bonus(Player player, Holder<Attribute> attribute) {
        AttributeInstance instance = player.getAttribute(attribute);
        // Value minus base counts only the modifiers, so a player with no upgrades reads 0 for
        // each attribute.
        return instance.getValue() - instance.getBaseValue();
    }
}
