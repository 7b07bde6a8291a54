/*
 * Routes upgrade requests between client and server. The client sends an action code, 0 from
 * sendUpgrade or 1 from sendPromote. The server applies it to the player's stored data. A change
 * is saved, applied to attributes and sent back as a full snapshot. Login takes the same
 * apply-then-sync path without an action. register must run during payload registration so both
 * packet types exist before any are sent.
 */
package com.melvitra.network;

import com.melvitra.upgrade.PlayerUpgradeAttributes;
import com.melvitra.upgrade.PlayerUpgradeData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 玩家升级网络处理器
 * 
 * 管理升级相关的网络通信，包括：
 * - 服务端处理客户端升级请求
 * - 同步升级数据到客户端
 * - 客户端发送升级请求
 * - 玩家登录时初始化升级数据
 */
public class PlayerUpgradeNetworkHandler {
    /**
     * 在 mod 总线的 RegisterPayloadHandlersEvent 中注册两个数据包及其处理器
     */
    public static void register(RegisterPayloadHandlersEvent event) {
        // Both payloads share registrar version "1". The server-bound payload reaches handleServer
        // through its own handle method.
        event.registrar("1")
                .playToServer(ServerboundPlayerUpgradeActionPayload.TYPE, ServerboundPlayerUpgradeActionPayload.STREAM_CODEC, ServerboundPlayerUpgradeActionPayload::handle)
                .playToClient(ClientboundPlayerUpgradeSyncPayload.TYPE, ClientboundPlayerUpgradeSyncPayload.STREAM_CODEC, ClientboundPlayerUpgradeSyncPayload::handle);
    }

    /**
     * 服务端处理玩家升级动作请求
     * @param payload 升级动作数据包
     * @param context 网络上下文
     */
    public static void handleServer(ServerboundPlayerUpgradeActionPayload payload, IPayloadContext context) {
        // Player data and attributes are touched, so the work runs on the main thread rather than
        // in the packet handler's thread.
        context.enqueueWork(() -> {
            Player player = context.player();
            // Only a ServerPlayer has stored data here; any other player leaves the request
            // ignored.
            if (player instanceof ServerPlayer serverPlayer) {
                PlayerUpgradeData data = PlayerUpgradeData.get(serverPlayer);
                boolean changed = false;
                
                // Action 0 counts as a change only when canLevelUp holds, and then calls addExp
                // with zero. Any code other than 0 or 1 leaves changed false, so nothing is saved
                // or sent.
                if (payload.action() == 0) {
                    if (data.canLevelUp()) {
                        data.addExp(0);
                        changed = true;
                    }
                } else if (payload.action() == 1) {
                    if (data.tryPromote()) {
                        changed = true;
                    }
                }
                
                // Store first, then apply attributes from the same object, then sync, so the
                // client receives the state the server keeps.
                if (changed) {
                    PlayerUpgradeData.set(serverPlayer, data);
                    PlayerUpgradeAttributes.apply(serverPlayer, data);
                    syncToClient(serverPlayer, data);
                }
            }
        });
    }
    
    /**
     * 将升级数据同步到指定玩家
     * @param player 目标玩家
     * @param data 升级数据
     */
    public static void syncToClient(ServerPlayer player, PlayerUpgradeData data) {
        PacketDistributor.sendToPlayer(player, new ClientboundPlayerUpgradeSyncPayload(data));
    }
    
    /**
     * 客户端处理服务端发送的同步数据
     * @param payload 同步数据包
     * @param context 网络上下文
     */
    public static void handleClient(ClientboundPlayerUpgradeSyncPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> ClientUpgradeCache.set(payload.data()));
    }
    
    /**
     * 客户端发送升级请求给服务端
     */
    public static void sendUpgrade() {
        // Code 0 must match the level-up branch in handleServer.
        PacketDistributor.sendToServer(new ServerboundPlayerUpgradeActionPayload(0));
    }
    
    /**
     * 客户端发送等级提升请求给服务端
     */
    public static void sendPromote() {
        // Code 1 must match the tryPromote branch in handleServer.
        PacketDistributor.sendToServer(new ServerboundPlayerUpgradeActionPayload(1));
    }
    
    /**
     * 玩家登录时的初始化处理
     * 应用属性修饰符并同步数据到客户端
     * @param player 登录的玩家
     */
    public static void onPlayerLogin(Player player) {
        // Called at login so attributes and the client cache match the stored data before any
        // action is sent.
        if (player instanceof ServerPlayer serverPlayer) {
            PlayerUpgradeData data = PlayerUpgradeData.get(serverPlayer);
            PlayerUpgradeAttributes.apply(serverPlayer, data);
            syncToClient(serverPlayer, data);
        }
    }
}
