/*
 * Keeps a player's upgrade data across death and resends it to the client. Login, respawn and
 * death cloning all call PlayerUpgradeNetworkHandler.onPlayerLogin for the current entity.
 */
package com.melvitra.event;

import com.melvitra.network.PlayerUpgradeNetworkHandler;
import com.melvitra.upgrade.PlayerUpgradeData;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * 玩家升级系统事件处理器
 * 在玩家登录、重生、死亡克隆时同步数据
 */
public class PlayerUpgradeEventHandler {

    /**
     * 玩家登录时同步数据
     */
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        PlayerUpgradeNetworkHandler.onPlayerLogin(event.getEntity());
    }

    /**
     * 玩家重生时同步数据
     */
    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        PlayerUpgradeNetworkHandler.onPlayerLogin(event.getEntity());
    }

    /**
     * 玩家因死亡克隆时同步数据
     */
    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        if (event.isWasDeath()) {
            // Only death clones copy data here; other clones are ignored by this handler. The copy
            // precedes the sync so the client receives the copied values.
            PlayerUpgradeData.set(event.getEntity(), PlayerUpgradeData.get(event.getOriginal()));
            PlayerUpgradeNetworkHandler.onPlayerLogin(event.getEntity());
        }
    }
}
