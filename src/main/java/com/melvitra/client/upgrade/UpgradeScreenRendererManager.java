package com.melvitra.client.upgrade;

/**
 * 升级屏幕渲染器管理器。
 * <p>
 * 保存当前生效的 {@link IUpgradeScreenRenderer}，默认为 {@link DefaultUpgradeScreenRenderer}。
 * Mod 作者可通过 {@link #setRenderer} 替换为自定义实现，
 * 无需继承 {@link com.melvitra.client.menu.UpgradeMenuScreen}。
 *
 * <h3>替换渲染器</h3>
 * <pre>{@code
 * UpgradeScreenRendererManager.setRenderer(new IUpgradeScreenRenderer() {
 *     @Override
 *     public void renderBackground(GuiGraphics guiGraphics, int x, int y, int w, int h, float t) {
 *         guiGraphics.fill(x, y, x + w, y + h, 0xFF1B5E20);
 *     }
 *
 *     @Override
 *     public void renderAdditional(GuiGraphics g, AbstractContainerScreen<UpgradeMenu> s, float t, int mx, int my) {
 *     }
 * });
 * }</pre>
 *
 * @see IUpgradeScreenRenderer
 */
public class UpgradeScreenRendererManager {

    /**
     * There is one static renderer shared by every upgrade screen, and it starts as the default at
     * class load.
     */
    private static IUpgradeScreenRenderer renderer = new DefaultUpgradeScreenRenderer();

    /**
     * 设置渲染器。
     *
     * @param newRenderer 新渲染器实现
     */
    public static void setRenderer(IUpgradeScreenRenderer newRenderer) {
        // Screens that are already open keep the renderer they fetched. The new one is picked up
        // at their next init().
        renderer = newRenderer;
    }

    /**
     * 返回当前生效的渲染器。
     *
     * @return 当前渲染器
     */
    public static IUpgradeScreenRenderer getRenderer() {
        return renderer;
    }

    /**
     * 重置为默认渲染器。
     */
    public static void resetToDefault() {
        // This creates a fresh default instance rather than restoring a previously set one.
        renderer = new DefaultUpgradeScreenRenderer();
    }
}
