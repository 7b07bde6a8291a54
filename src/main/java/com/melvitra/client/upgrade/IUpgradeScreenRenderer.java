package com.melvitra.client.upgrade;

import com.melvitra.menu.UpgradeMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

/**
 * 升级屏幕渲染接口。
 * <p>
 * Mod 作者可通过 {@link UpgradeScreenRendererManager#setRenderer} 注册自定义实现，
 * 控制 {@link com.melvitra.client.menu.UpgradeMenuScreen} 的背景与附加层渲染，无需修改 icy_lib 或继承 Screen。
 *
 * <h3>渲染分层</h3>
 * <ol>
 *   <li><b>背景层</b> — UpgradeMenuScreen 的 renderBg 调用，在所有组件之前绘制</li>
 *   <li><b>组件 + 文字</b> — AbstractContainerScreen 自动绘制，含按钮、物品槽和升级信息文字</li>
 *   <li><b>附加层</b> — UpgradeMenuScreen 的 render 在 super.render 之后、tooltip 之前调用</li>
 * </ol>
 *
 * <h3>使用示例</h3>
 * <pre>{@code
 * UpgradeScreenRendererManager.setRenderer(new IUpgradeScreenRenderer() {
 *     @Override
 *     public void init(AbstractContainerScreen<UpgradeMenu> screen) {
 *         // 预加载资源——每次界面初始化时调用
 *     }
 *
 *     @Override
 *     public void renderBackground(GuiGraphics g, int x, int y, int w, int h, float pt) {
 *         MyStoneSkyRenderer.render(g, x, y, w, h);
 *     }
 *
 *     @Override
 *     public void renderAdditional(GuiGraphics g, AbstractContainerScreen<UpgradeMenu> s,
 *                                  float pt, int mx, int my) {
 *         MyPlanetRenderer.render(g, s.getMenu(), mx, my);
 *     }
 * });
 * }</pre>
 *
 * @see UpgradeScreenRendererManager
 */
public interface IUpgradeScreenRenderer {

    /**
     * 初始化回调。在 UpgradeMenuScreen 的 init() 中被调用。
     * 可在这里预加载渲染资源（纹理、预计算数据等）。
     * <p>
     * 默认实现为空操作（no-op）。
     *
     * @param screen      当前 GUI 屏幕实例
     */
    default void init(AbstractContainerScreen<UpgradeMenu> screen) {
        // 默认空操作
    }

    /**
     * 自定义背景渲染。
     * <p>
     * 在背景层调用，所有组件之前。坐标进行了居中偏移，可直接使用。
     *
     * @param guiGraphics  GUI 绘制上下文
     * @param x            界面左上角 X
     * @param y            界面左上角 Y
     * @param imageWidth   界面宽度
     * @param imageHeight  界面高度
     * @param partialTick  帧间插值系数
     */
    void renderBackground(
            GuiGraphics guiGraphics,
            int x, int y,
            int imageWidth, int imageHeight,
            float partialTick
    );

    /**
     * 自定义附加层渲染。
     * <p>
     * 在组件渲染（按钮、物品槽、文字）之后、Tooltip 之前调用。
     * 可渲染动画、悬浮 HUD、额外图标等——通过 guiGraphics 的 Pose 栈自行变换坐标。
     *
     * @param guiGraphics  GUI 绘制上下文
     * @param screen       当前 GUI 屏幕
     * @param partialTick  帧间插值系数
     * @param mouseX       鼠标 X
     * @param mouseY       鼠标 Y
     */
    void renderAdditional(
            GuiGraphics guiGraphics,
            AbstractContainerScreen<UpgradeMenu> screen,
            float partialTick,
            int mouseX, int mouseY
    );
}
