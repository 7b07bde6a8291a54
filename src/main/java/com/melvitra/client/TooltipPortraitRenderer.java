/*
 * Shows an image to the left of an item tooltip by handing state from one event to the next. The
 * tooltip pre-render handler records the hovered stack and tooltip position, and the screen
 * post-render handler later consumes them and blits the image. Both handlers ask the single
 * registered getter for the item's provider, so a provider must answer the same way both times.
 * Each recorded stack is drawn at most once and then cleared.
 */
package com.melvitra.client;

import com.melvitra.MelviTra;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Function;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * 物品 Tooltip 肖像渲染器（EVENT_BUS）。
 * <p>在 {@link RenderTooltipEvent.Pre} 捕获悬浮物品，在 {@link ScreenEvent.Render.Post}（LOWEST 优先级）
 * 绘制预渲染肖像图。</p>
 * <p>消费端通过 {@link #registerPortraitProvider(java.util.function.Function)} 注册提供者，
 * 渲染时以物品专属提供者调用。</p>
 */
@EventBusSubscriber(modid = MelviTra.MODID, value = Dist.CLIENT)
public class TooltipPortraitRenderer {

    private static ItemStack pendingStack = ItemStack.EMPTY;
    private static int pendingX = 0;
    private static int pendingY = 0;

    // ── 提供者注册 ──
    private static Function<ItemStack, IPortraitProvider> portraitProviderGetter = null;

    /**
     * 注册肖像提供者工厂。
     * <p>消费端传入 lambda，根据物品返回对应的 {@link IPortraitProvider} 或 null（不显示）。</p>
     *
     * @param getter 物品 → 提供者；返回 null 则不显示肖像
     */
    public static void registerPortraitProvider(Function<ItemStack, IPortraitProvider> getter) {
        // Replaces any earlier getter, so only the latest registration is used.
        portraitProviderGetter = getter;
    }

    // ── 事件回调 ──

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderTooltipPre(RenderTooltipEvent.Pre event) {
        ItemStack stack = event.getItemStack();

        if (!stack.isEmpty() && portraitProviderGetter != null) {
            IPortraitProvider provider = portraitProviderGetter.apply(stack);
            if (provider != null && provider.getPortraitLocation(stack) != null) {
                pendingStack = stack;
                pendingX = event.getX();
                pendingY = event.getY();
                return;
            }
        }
        // Clears any earlier capture when this tooltip has no portrait, so a stale stack is not
        // drawn.
        pendingStack = ItemStack.EMPTY;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onScreenRenderPost(ScreenEvent.Render.Post event) {
        if (pendingStack.isEmpty()) return;
        if (portraitProviderGetter == null) return;

        ItemStack stack = pendingStack;
        // The capture is cleared before drawing so it is used only once, even when a check below
        // returns early.
        pendingStack = ItemStack.EMPTY;

        IPortraitProvider provider = portraitProviderGetter.apply(stack);
        if (provider == null) return;

        ResourceLocation portrait = provider.getPortraitLocation(stack);
        if (portrait == null) return;

        GuiGraphics graphics = event.getGuiGraphics();

        int portraitWidth = provider.getPortraitWidth(stack);
        int portraitHeight = provider.getPortraitHeight(stack);
        // The portrait's right edge sits 4 pixels left of the tooltip x: an x of 200 and a width
        // of 64 give 132.
        int portraitX = pendingX - portraitWidth - 4;
        int portraitY = pendingY;

        graphics.pose().pushPose();
        // Lifts the portrait to depth 500 and, with depth testing turned off below, draws it over
        // what the screen has already rendered.
        graphics.pose().translate(0.0F, 0.0F, 500.0F);

        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

        // A failing blit is swallowed so the flush and state restore below still run.
        try {
            graphics.blit(portrait, portraitX, portraitY,
                    0.0F, 0.0F, portraitWidth, portraitHeight,
                    portraitWidth, portraitHeight);
        } catch (Exception ignored) {}

        // Sends the buffered draw out while the shader and blend state set above are still active.
        graphics.flush();

        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.disableBlend();
        RenderSystem.enableDepthTest();
        graphics.pose().popPose();
    }
}
