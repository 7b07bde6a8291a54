/*
 * Checks the PlayerUpgradeData rules: addExp levels up and drops exp at the level-80 cap, every
 * stored field survives the save and the sync, and promotion stays within its stages. The helpers
 * store, login, fields and assertBonuses, and the SENT_NOTHING marker, come from
 * PlayerUpgradeSyncTest.
 */
package com.melvitra.upgrade;

import static com.melvitra.upgrade.PlayerUpgradeSyncTest.SENT_NOTHING;
import static com.melvitra.upgrade.PlayerUpgradeSyncTest.assertBonuses;
import static com.melvitra.upgrade.PlayerUpgradeSyncTest.fields;
import static com.melvitra.upgrade.PlayerUpgradeSyncTest.login;
import static com.melvitra.upgrade.PlayerUpgradeSyncTest.store;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.melvitra.network.ClientUpgradeCache;
import com.melvitra.network.PlayerUpgradeNetworkHandler;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import standin.Game;

/** The data rules the upgrade jobs rest on: exp and the level cap, promotion stages, and the saved form. */
class PlayerUpgradeDataTest {
    @Test
    void expLevelsUpAndIsDroppedPastTheCap() {
        PlayerUpgradeData data = new PlayerUpgradeData();
        // From level 0, 88 exp pays for level 1 and 212 are left; totalExp counts all 300.
        data.addExp(300);
        assertEquals(List.of(1, 212, 300), List.of(data.level, data.exp, data.totalExp));

        data.level = 79;
        // Exactly the cost of level 79 reaches 80 with nothing left over.
        data.addExp(PlayerUpgradeData.getExpForLevel(79));
        assertEquals(List.of(80, 0), List.of(data.level, data.exp));
        int total = data.totalExp;
        // At the cap, neither exp nor totalExp grows.
        data.addExp(1000);
        assertEquals(List.of(80, 0, total), List.of(data.level, data.exp, data.totalExp));
    }

    @Test
    void storedDataKeepsEveryFieldAndStagesStayInRange() {
        Game game = Game.start();
        ServerPlayer player = game.serverPlayer;
        // Every field, through the save and the sync payload.
        PlayerUpgradeData saved = store(player, 7, 5, 321, 2);
        saved.totalExp = 1234;
        saved.skillPoints = 4;
        PlayerUpgradeData.set(player, saved);
        // login reloads the saved form and syncs it, so the server copy and the client cache must
        // both hold all six values.
        login(player);
        assertEquals(List.of(7, 5, 1234, 321, 4, 2), fields(PlayerUpgradeData.get(player)));
        assertEquals(List.of(7, 5, 1234, 321, 4, 2), fields(ClientUpgradeCache.get()));

        // HERO is the last stage: a promote request changes nothing.
        PlayerUpgradeData hero = store(player, 80, 0, 1_000_000, PlayerUpgradeData.Promotion.HERO.ordinal());
        // The client cache stays this same object only if no sync packet arrives.
        ClientUpgradeCache.set(SENT_NOTHING);
        PlayerUpgradeNetworkHandler.sendPromote();
        assertEquals(fields(hero), fields(PlayerUpgradeData.get(player)));
        assertSame(SENT_NOTHING, ClientUpgradeCache.get());

        // An unknown stored stage counts as PRIVATE: only the level's bonuses apply.
        CompoundTag tag = new CompoundTag();
        tag.putInt("level", 10);
        tag.putInt("promotionStage", 99);
        // The tag goes straight into the persistent data under the key the data is read from,
        // skipping set.
        player.getPersistentData().put("MelviTraPlayerUpgradeData", tag);
        assertSame(PlayerUpgradeData.Promotion.PRIVATE, PlayerUpgradeData.get(player).getCurrentPromotion());
        login(player);
        // Level 10 with no promotion gives these bonuses: 250, 62.5, 37.5 and 25.
        assertBonuses(player, 250, 62.5, 37.5, 25);
    }
}
