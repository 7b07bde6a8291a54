/*
 * Client-to-server request holding one integer action code, written as a VarInt. Its handle
 * forwards to PlayerUpgradeNetworkHandler.handleServer, which acts on 0 and 1 and ignores other
 * codes.
 */
package com.melvitra.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 服务端升级动作请求数据包
 * 
 * 客户端发送给服务端的数据包，用于请求执行升级动作
 * 
 * @param action 动作类型：0=升级，1=等级提升
 */
public record ServerboundPlayerUpgradeActionPayload(int action) implements CustomPacketPayload {
    /** 数据包类型标识 */
    public static final CustomPacketPayload.Type<ServerboundPlayerUpgradeActionPayload> TYPE = 
        new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("icy_lib", "player_upgrade_action"));
    
    /** 流编解码器 */
    public static final StreamCodec<FriendlyByteBuf, ServerboundPlayerUpgradeActionPayload> STREAM_CODEC = 
        StreamCodec.ofMember(ServerboundPlayerUpgradeActionPayload::write, ServerboundPlayerUpgradeActionPayload::read);
    
    /**
     * A VarInt keeps small codes such as 0 or 1 to one byte. read must mirror write exactly.
     */
    private static ServerboundPlayerUpgradeActionPayload read(FriendlyByteBuf buf) {
        return new ServerboundPlayerUpgradeActionPayload(buf.readVarInt());
    }
    
    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(action);
    }
    
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
    
    /**
     * 处理服务端接收到的升级动作数据包
     * @param payload 数据包
     * @param context 网络上下文
     */
    public static void handle(ServerboundPlayerUpgradeActionPayload payload, IPayloadContext context) {
        // No check of the code happens here; the branches in handleServer decide what is done.
        PlayerUpgradeNetworkHandler.handleServer(payload, context);
    }
}
