package com.melvitra.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * 物品肖像提供者接口。
 * <p>实现此接口的物品可在悬浮提示框左侧显示预渲染的肖像图。</p>
 * <p>消费端通过 {@link TooltipPortraitRenderer#registerPortraitProvider(java.util.function.Function)}
 * 注册提供者工厂，tooltip 渲染时以物品专属提供者调用。</p>
 */
public interface IPortraitProvider {
    /**
     * 返回肖像纹理资源位置。
     *
     * @param stack 物品栈
     * @return 纹理 ResourceLocation；返回 null 则不显示肖像
     */
    ResourceLocation getPortraitLocation(ItemStack stack);

    /**
     * 肖像显示宽度（像素）。
     *
     * @param stack 物品栈
     * @return 宽度（像素）
     */
    int getPortraitWidth(ItemStack stack);

    /**
     * 肖像显示高度（像素）。
     *
     * @param stack 物品栈
     * @return 高度（像素）
     */
    int getPortraitHeight(ItemStack stack);
}
