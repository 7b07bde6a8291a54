/*
 * Carries a full snapshot of upgrade data from server to client as one NBT tag, and on arrival
 * replaces the client cache. write turns the data into a tag with toTag, read rebuilds it with
 * fromTag, STREAM_CODEC pairs the two, and handle queues the cache swap.
 */
package com.melvitra.network;

import com.melvitra.upgrade.PlayerUpgradeData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 客户端升级数据同步数据包
 * 
 * 服务端发送给客户端的数据包，用于同步升级数据和更新缓存
 */
public record ClientboundPlayerUpgradeSyncPayload(PlayerUpgradeData data) implements CustomPacketPayload {
    /** 数据包类型标识 */
    public static final CustomPacketPayload.Type<ClientboundPlayerUpgradeSyncPayload> TYPE = 
        new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("icy_lib", "player_upgrade_sync"));
    
    /** 流编解码器 */
    public static final StreamCodec<FriendlyByteBuf, ClientboundPlayerUpgradeSyncPayload> STREAM_CODEC = 
        StreamCodec.ofMember(ClientboundPlayerUpgradeSyncPayload::write, ClientboundPlayerUpgradeSyncPayload::read);
    
    /**
     * Must read exactly what write produced, a single NBT tag, or the rest of the buffer is
     * misread.
     */
    private static ClientboundPlayerUpgradeSyncPayload read(FriendlyByteBuf buf) {
        return new ClientboundPlayerUpgradeSyncPayload(PlayerUpgradeData.fromTag(buf.readNbt()));
    }
    
    private void write(FriendlyByteBuf buf) {
        buf.writeNbt(data.toTag());
    }
    
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
    
    /**
     * 处理客户端接收到的同步数据包
     * @param payload 同步数据包
     * @param context 网络上下文
     */
    public static void handle(ClientboundPlayerUpgradeSyncPayload payload, IPayloadContext context) {
        // The cache is replaced on the main game thread, not the network thread that decoded the
        // packet.
        context.enqueueWork(() -> ClientUpgradeCache.set(payload.data()));
    }
}
